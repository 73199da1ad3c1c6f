/*
 * Handles an element list reply in two stages. On success it hands request.elements to
 * GroupDetailModelImpl.fillSessionTimes, and an ElementSessionFillCallback reports the result to
 * the caller once the times are in. Failure and end are forwarded directly, and each is skipped
 * when the caller's callback is null.
 */
package app.groupdetail;

import com.melsanor.http.api.body.ApiElementList;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

class ElementListRequestCallback extends ApiCallback {
    final DataCallback<ApiElementList> callback;
    final boolean showToast;
    final ApiElementList request;

    ElementListRequestCallback(DataCallback<ApiElementList> apiElementListDataCallback, boolean showToast, ApiElementList apiRequest) {
        this.callback = apiElementListDataCallback;
        this.showToast = showToast;
        this.request = apiRequest;
    }

    @Override
    public void start() {
    }

    @Override
    public void success(String code, String toast, ApiObj obj) {
        GroupDetailModelImpl.fillSessionTimes(showToast, request.elements, new ElementSessionFillCallback(this, code, toast));
    }

    @Override
    public void failure(String code, String toast, String message) {
        if (callback != null) {
            callback.failure(code, toast);
        }
    }

    @Override
    public void end() {
        if (callback != null) {
            callback.end();
        }
    }

    @Override
    protected void onToast(int code, String codeDesc) {
        // The base class's toast runs only when showToast was requested.
        if (showToast) {
            super.onToast(code, codeDesc);
        }
    }
}
