/*
 * Presenter base bound to view V and model M whose subclasses must implement reloadData.
 */
package app.ai.subtitle;

import mvp.BasePresenter;
import mvp.BaseView;

public abstract class BaseElementPresenter<V extends BaseView, M> extends BasePresenter<V, M> {

  public abstract void reloadData();
}
