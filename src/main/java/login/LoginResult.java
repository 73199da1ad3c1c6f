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
        // Note the rule as written: any error number other than "0", including null, counts as
        // success.
        return !"0".equals(this.errorNo);
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "errorNo='" + errorNo + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
