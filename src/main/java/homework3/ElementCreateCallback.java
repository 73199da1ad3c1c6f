/*
 * Handles the result of saving an element. On failure it hides the progress bar and shows the
 * error. On success it stores the returned id on the bean and then goes one of two ways: outside
 * template editing it creates a session first, and ElementIdCallback continues from there; in
 * template editing it submits straight through the presenter.
 */
package homework3;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementSetupBean;

import java.util.List;

import callback.DataCallback;

class ElementCreateCallback implements DataCallback<String> {

    final HomeworkPresenter presenter;
    final ElementBean elementBean;
    final ElementSetupBean elementSetup;
    final List imageList;

    ElementCreateCallback(HomeworkPresenter presenter, ElementBean elementBean, ElementSetupBean elementSetup, List imageList) {
        this.presenter = presenter;
        this.elementBean = elementBean;
        this.elementSetup = elementSetup;
        this.imageList = imageList;
    }

    @Override
    public void failure(String errCode, String errMsg) {
        if (presenter.view != null) {
            presenter.view.hideProgressBar();
            presenter.view.showAlert(errCode, errMsg);
        }
    }

    @Override
    public void success(String elementId) {
        if (presenter.view == null) {
            return;
        }
        // The id is written to the bean before either branch, so the bean passed on to
        // submitElement already carries it.
        elementBean.elementId = elementId;
        if (!presenter.model.isEditingTemplate()) {
            presenter.model.createSession(elementId, new ElementIdCallback(this, elementId));
        } else {
            presenter.submitElement(elementId, elementSetup, elementBean, imageList);
        }
    }

    @Override
    public void end() {
        // no op
    }
}
