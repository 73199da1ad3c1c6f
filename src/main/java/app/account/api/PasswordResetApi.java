/*
 * Sends a password reset to the passport host as a form holding the AES-encrypted password and a
 * token, then records the raw reply. If MFAManager counts the reply's code as an MFA type, the
 * whole JSON goes into mfaResult and parsing stops. Otherwise the reply is parsed into result,
 * which isSuccess then checks.
 */
package app.account.api;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.aes256.AESUtil;
import com.melsanor.account.bean.PasswordResetResult;
import com.melsanor.account.utils.MFAManager;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class PasswordResetApi implements ApiBody {
    public String password;
    public String token;
    public JSONObject mfaResult;
    public PasswordResetResult result = null;
    public String response = "";

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_PASSPORT, "account/passwordReset", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // The password is sent only in AES-encrypted form, under the key passwd.
        map.put("passwd", AESUtil.encrypSafe(this.password));
        map.put("token", this.token);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        UMULog.e("PasswordResetApi", "setResult : " + result);

        try {
            this.response = result;
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            if (MFAManager.isMfaType(code)) {
                this.mfaResult = json;
                // Returning here skips parsing, so result stays as it was and isSuccess reports
                // false after a single MFA reply.
                return;
            }

            this.result = JsonUtil.Json2Object(result, PasswordResetResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isSuccess() {
        // Success needs a parsed result with code 0 and a non-empty raw response.
        return this.result != null && this.result.getCode() == 0 && !TextUtils.isEmpty(this.response);
    }
}
