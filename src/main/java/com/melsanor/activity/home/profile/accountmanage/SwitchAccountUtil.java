package com.melsanor.activity.home.profile.accountmanage;

import android.app.Activity;

import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.model.TeacherBean;

import app.net.NetworkCallback;
import app.session.SessionManager;

/**
 * Switches the signed-in account to another saved one: the session takes the saved account's
 * token and the profile is fetched with it, which makes that account the current one. If the
 * profile can't be fetched, the previous session is kept.
 */
public class SwitchAccountUtil {

    public enum SwitchAccountStatus {
        SUCCESS,
        FAILED
    }

    public interface SwitchAccountCallback {
        void onResult(SwitchAccountStatus status);
    }

    private final Activity activity;
    private SwitchAccountCallback pendingCallback;
    private String previousToken;

    public SwitchAccountUtil(Activity activity) {
        this.activity = activity;
    }

    public void switchAccount(Teacher teacher, SwitchAccountCallback callback) {
        if (pendingCallback == null) {
            previousToken = SessionManager.getCachedCookieName();
        }
        cancelRequest();
        pendingCallback = callback;
        SessionManager.updateCookieName(teacher.token);
        ApiProfileGetWrap.getInstance().getProfile(false, false, new NetworkCallback<TeacherBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean isCache, TeacherBean bean) {
                deliver(SwitchAccountStatus.SUCCESS);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                SessionManager.updateCookieName(previousToken);
                deliver(SwitchAccountStatus.FAILED);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void deliver(SwitchAccountStatus status) {
        SwitchAccountCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null && !activity.isFinishing()) {
            callback.onResult(status);
        }
    }

    /**
     * Drops the answer of a switch still running, so its caller is not called back.
     */
    public void cancelRequest() {
        pendingCallback = null;
    }
}
