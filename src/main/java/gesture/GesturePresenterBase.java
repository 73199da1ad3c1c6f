/*
 * Binds BasePresenter to GestureView and GestureModel for gesture presenters.
 */
package gesture;

import mvp.BasePresenter;

public abstract class GesturePresenterBase extends BasePresenter<GestureView, GestureModel> {

}
