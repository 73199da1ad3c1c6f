/*
 * Calls the v1/user/auth-check endpoint with no form body or JSON payload. It turns the reply into
 * a pass flag that callers read after setResult runs.
 */
package app.account.api;

import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.melsanor.account.bean.AuthCheck;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class AuthCheckApi implements ApiBody {
    private AuthCheck authCheck;
    public boolean passed;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_API_NEW, "v1/user/auth-check", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        UMULog.e("AuthCheckApi", "setResult : " + result);
        authCheck = JsonUtil.Json2Object(result, AuthCheck.class);

        // passed is true only when the reply parses into an AuthCheck whose code is 20000. A reply
        // that does not parse leaves it false.
        passed = authCheck != null && authCheck.getCode() == 20000;
    }
}
