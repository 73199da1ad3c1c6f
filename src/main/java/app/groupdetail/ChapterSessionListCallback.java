/*
 * Handles a chapter session list reply in two stages. A successful list call is not reported yet:
 * success hands request.elements to GroupDetailModelImpl.fillSessionTimes, and a
 * ChapterSessionFillCallback reports the final result. Failure and end go straight to the caller's
 * callback, and each is skipped when that callback is null.
 */
package app.groupdetail;

import com.melsanor.http.api.body.ApiChapterSessionList;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

class ChapterSessionListCallback extends ApiCallback {
    final DataCallback<ApiChapterSessionList> callback;
    final boolean showToast;
    final ApiChapterSessionList request;

    ChapterSessionListCallback(DataCallback<ApiChapterSessionList> apiChapterSessionListDataCallback, boolean showToast, ApiChapterSessionList apiRequest) {
        this.callback = apiChapterSessionListDataCallback;
        this.showToast = showToast;
        this.request = apiRequest;
    }

    @Override
    public void start() {
    }

    @Override
    public void success(String code, String toast, ApiObj obj) {
        GroupDetailModelImpl.fillSessionTimes(showToast, request.elements, new ChapterSessionFillCallback(this, code, toast));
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
        // Server toasts are shown only when the caller asked for them; otherwise nothing is
        // displayed.
        if (showToast) {
            super.onToast(code, codeDesc);
        }
    }
}
