/*
 * Binds the base presenter to GestureSetupView as its view and HomeworkGestureView as its model.
 */
package homework.gesture;

import mvp.BasePresenter;

public abstract class GestureBasePresenter extends BasePresenter<GestureSetupView, HomeworkGestureView> {
}
