package homework3;

import mvp.BasePresenter;

/**
 * Presenter that binds DorbeDorResultView as its view and HomeworkContract as its model.
 */
public abstract class DorbeDorPresenter extends BasePresenter<DorbeDorResultView, HomeworkContract> {
}
