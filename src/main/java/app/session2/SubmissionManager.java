/*
 * Requests a session's submission time through ApiAgent and hands the resulting SubmissionTimeBean
 * to the caller's callback. The callback fires only on success and only when the api's resultObj
 * is non-null. An empty session id returns at once, and failures are only logged, so in those
 * cases the caller gets no call at all. Every request stage is logged at error level under the
 * SubmissionManager tag.
 */
package app.session2;

import android.text.TextUtils;

import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.http.api.body.submit.SubmissionApi;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

/**
 * 答卷管理类 - 获取答卷时间
 */
public class SubmissionManager {

    public interface SubmissionTimeCallback {
        void onTimeReceived(SubmissionTimeBean submissionTime);
    }

    public void requestSubmissionTime(String sessionId, SubmissionTimeCallback callback) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // The api object is final so that the success handler can read the result object it
        // carries after the request.
        final SubmissionApi api = new SubmissionApi().sessionId(sessionId);
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj reqObj) {
                UMULog.e("SubmissionManager", "success");
                if (callback != null && api.resultObj != null) {
                    callback.onTimeReceived(api.resultObj);
                }
            }

            @Override
            public void failure(String code, String msg, String basicData) {
                UMULog.e("SubmissionManager", "failure : " + code + " *** " + msg);
            }

            @Override
            protected void start() {
                UMULog.e("SubmissionManager", "start");
            }

            @Override
            public void end() {
                UMULog.e("SubmissionManager", "end");
            }
        });
    }
}
