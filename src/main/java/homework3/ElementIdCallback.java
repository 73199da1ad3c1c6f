/*
 * Second step after an element is created outside template editing: when session creation
 * completes, it hides the progress bar and submits the element only if the model now holds a
 * session id, reusing the data kept on the creating callback.
 */
package homework3;

import callback.HomeworkRequestCallback;

class ElementIdCallback implements HomeworkRequestCallback {

    final ElementCreateCallback creator;
    final String elementId;

    ElementIdCallback(ElementCreateCallback creator, String elementId) {
        this.creator = creator;
        this.elementId = elementId;
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // no op
    }

    @Override
    public void onComplete() {
        if (creator.presenter.view != null) {
            creator.presenter.view.hideProgressBar();
            if (creator.presenter.model.getSessionId() != null) {
                creator.presenter.submitElement(elementId, creator.elementSetup, creator.elementBean, creator.imageList);
            }
        }
    }

    @Override
    public void end() {
        // no op
    }
}
