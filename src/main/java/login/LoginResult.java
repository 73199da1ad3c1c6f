package login;

import com.google.gson.annotations.SerializedName;

/**
 * model - 登录结果
 */
public class LoginResult {
    @SerializedName("error_no")
    public String errorNo;
    @SerializedName("error_msg")
    public String errorMsg;

    public boolean isSuccess() {
        // Only an error number of "0" counts as success; any other value, including null, is a
        // failure.
        return "0".equals(this.errorNo);
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "errorNo='" + errorNo + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
