/*
 * Asks the "v1/session/participate-status" endpoint about one session and maps the reply into a
 * SubmissionTimeBean. Callers set the session with the chaining sessionId method before the body
 * is built, and setResult then fills resultObj.
 */
package com.melsanor.http.api.body.submit;

import com.library.util.JsonUtil;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class SubmissionApi implements ApiBody {

    private static final String TAG = "SubmissionApi";

    private String session_id;

    public SubmissionTimeBean resultObj;

    /**
     * Returns this so the call can be chained, as in new SubmissionApi().sessionId(id).
     */
    public SubmissionApi sessionId(String session_id) {
        this.session_id = session_id;
        return this;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<SubmissionApi>("v1/session/participate-status", 1, this);
    }

    @Override
    public void setResult(String result) {
        UMULog.e(TAG, "setResult : " + result);
        resultObj = JsonUtil.Json2Object(result, SubmissionTimeBean.class);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        // Stays null if sessionId was never called.
        body.put("session_id", session_id);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }
}
