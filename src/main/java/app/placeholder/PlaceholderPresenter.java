package app.placeholder;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Presenter of a screen that loads nothing itself; it only holds the view while attached.
 */
public class PlaceholderPresenter extends BasePresenter<BaseView, Object> {
}
