/*
 * Handles the reply to the resource save. On success it stores the full resource list, not only
 * the saved items, on the service and starts binding. On failure it ends the whole save through
 * the service's failure notice.
 */
package app.element3;

import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

class ResourceSaveCallback extends ApiCallback {
    final SaveElementCallback saveCallback;

    ResourceSaveCallback(SaveElementCallback callback) {
        this.saveCallback = callback;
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
        saveCallback.service.resources = saveCallback.resources;
        saveCallback.service.bindResources(saveCallback.callback);
    }
}
