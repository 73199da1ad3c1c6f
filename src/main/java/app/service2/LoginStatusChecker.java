/*
 * Treats the user as logged in only when the session cookie value is non-empty and a Teacher
 * instance exists.
 */
package app.service2;

import android.text.TextUtils;

import com.melsanor.business.StatusCheck;
import com.melsanor.dao.Teacher;
import com.melsanor.support.media.UMULog;

import app.session.SessionManager;

public class LoginStatusChecker implements StatusCheck {

    @Override
    public boolean check() {
        String value = SessionManager.getCookieName();
        Teacher teacher = Teacher.newInstance();
        // The log writes "***" in place of a non-empty cookie value, so the value itself never
        // reaches the log.
        UMULog.e("tokenValue", "Value : " + (TextUtils.isEmpty(value) ? "" : "***") + " " + teacher + " " + this);
        return !TextUtils.isEmpty(value) && teacher != null;
    }
}
