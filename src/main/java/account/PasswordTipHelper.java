/*
 * Maps a numeric account error type to a localized password tip from LanguageResources, falling
 * back to a default tip.
 */
package account;

import android.content.Context;

import com.melsanor.account.R;

import app.resource.LanguageResources;

/**
 * 根据 账号错误类型构建提示语
 */
public class PasswordTipHelper {
    public static String getPasswordTip(Context context, int errorType) {
        switch (errorType) {
            // Types 101 and 102 share the same setting tip. Any type outside 101 to 104 falls to
            // the default branch.
            case 101:
            case 102:
                return LanguageResources.getString(R.string.account_password_setting_tip);
            case 103:
                return LanguageResources.getString(R.string.account_password_invalid_tip);
            case 104:
                return LanguageResources.getString(R.string.account_modify_password_first_login);
            default:
                return LanguageResources.getString(R.string.account_password_invalid_tip_default);
        }
    }
}
