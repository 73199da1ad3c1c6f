/*
 * Handles the reply to the setup save sent by ElementSaveCallback and reaches the original
 * SaveElementCallback through it. On success it starts resource binding without setting any field,
 * since ElementSaveCallback already stored the element. On failure it ends the whole save.
 */
package app.element3;

import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

class SetupSaveCallback extends ApiCallback {
    final ElementSaveCallback elementSaveCallback;

    SetupSaveCallback(ElementSaveCallback callback) {
        elementSaveCallback = callback;
    }

    @Override
    protected void start() {
    }

    @Override
    public void end() {
    }

    @Override
    public void failure(String statusCode, String errorMessage, String jsonRaw) {
        final SaveElementCallback callback = elementSaveCallback.saveCallback;
        callback.service.notifyFailure(statusCode, errorMessage, callback.callback);
    }

    @Override
    public void success(String statusCode, String errMessage, ApiObj obj) {
        final SaveElementCallback callback = elementSaveCallback.saveCallback;
        callback.service.bindResources(callback.callback);
    }
}
