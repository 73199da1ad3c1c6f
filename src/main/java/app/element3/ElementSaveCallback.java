/*
 * Handles the reply to the element save. On success it records the saved element on the service so
 * resource binding can proceed, then sends the element setup save with the same element and hands
 * that reply to SetupSaveCallback. On failure it ends the whole save through the service's failure
 * notice.
 */
package app.element3;

import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

class ElementSaveCallback extends ApiCallback {
    final SaveElementCallback saveCallback;

    ElementSaveCallback(SaveElementCallback callback) {
        saveCallback = callback;
    }

    @Override
    protected void start() {
    }

    @Override
    public void end() {
    }

    @Override
    public void failure(String statusCode, String errorMessage, String jsonRaw) {
        saveCallback.service.notifyFailure(statusCode, errorMessage, saveCallback.callback);
    }

    @Override
    public void success(String statusCode, String errMessage, ApiObj obj) {
        // Setting this field is what lets bindResources get past its null check on element.
        saveCallback.service.element = saveCallback.element;

        ApiElementSetupSave api = new ApiElementSetupSave();
        api.setElement(saveCallback.element);
        api.parent_type = "4";
        api.elementSetup = saveCallback.setup;
        ApiAgent.request(api.buildApiObj(), new SetupSaveCallback(this));
    }

    @Override
    protected void onToast(int errorCode, String errorMessage) {
        // 该错误码不弹提示
        if (errorCode == 40003) {
            return;
        }

        super.onToast(errorCode, errorMessage);
    }
}
