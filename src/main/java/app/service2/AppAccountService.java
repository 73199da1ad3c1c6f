/*
 * Routes the bridge layer's account and session callbacks to screens, dialogs and profile
 * refreshes. Session-expiry signals arrive through selectTab or updateBadge. These clear the
 * session cookie, find the root of the top activity and, on the UI thread, show a re-login or
 * logout dialog whose confirm button closes all activities and opens login. saveUserData sends a
 * multi-factor challenge, chosen by its code, to a web page, a binding screen or the verification
 * screen. trackPayment either posts a kick-out event or refreshes the profile and reopens the main
 * screen once the request ends.
 */
package app.service2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;


import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.melsanor.R;
import com.melsanor.account.mfa.MultiFactorAuthenticationActivity;
import com.melsanor.account.reset.PasswordResetActivity;
import com.melsanor.account.utils.MFAManager;
import com.melsanor.activity.home.profile.SessionActivationActivity;
import com.melsanor.activity.login.AchievementActivity;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SplashActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.model.TeacherBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;

import app.dialog3.DialogHelper;
import app.hybrid.WebViewUtils;
import app.holder.KickOutEvent;
import app.login.LoginFlow;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.session.SessionManager;
import app.watermark.WaterMarkConfigDelegate;
import cleanup.AccountCleaner;
import cleanup.LearningCircleManager;
import route.ActivityRouter;

import java.util.HashMap;

import org.json.JSONObject;

public class AppAccountService implements app.bridge.SessionManager {

    /**
     * Set once the logout dialog is requested and cleared on dismiss or confirm, so repeated
     * signals cannot stack a second logout dialog.
     */
    private boolean logoutShown;
    /**
     * Same guard as logoutShown, but for the re-login dialog; each dialog has its own flag, so one
     * of each can be open at once.
     */
    private boolean reLoginShown;

    /**
     * Appends the MFA page path to the mobile host; for example, ("abc", "138") gives HOST_M +
     * "authenticator/mfa/index?share=0&c=abc&type=138".
     */
    @NonNull
    private String buildMfaUrl(String sessionCode, String phone) {
        return HostUtil.HOST_M + "authenticator/mfa/index?share=0&c=" + sessionCode + "&type=" + phone;
    }

    /**
     * Returns without showing anything when there is no usable activity or a logout dialog is
     * already up.
     */
    private void showLogoutDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || logoutShown) {
            return;
        }
        DialogHelper.showCancelableTextDialog(activity,
                LanguageResources.getString(R.string.login_out_tip),
                LanguageResources.getString(R.string.access_source_authorized_ip_range),
                "",
                LanguageResources.getString(R.string.iknow),
                false, null, dialog -> logoutShown = false,
                null, (dialog, which) -> {
                    // Confirming asks the application to finish every activity and opens login
                    // from the captured activity; clearing the flag lets a later signal show the
                    // dialog again.
                    XApplication.getInstance().finishAllActivitiesDelayed();
                    CourseNavigator.openLogin(activity, false);
                    logoutShown = false;
                }
        );
        // The flag is set only after the show call, so the guard above blocks further calls until
        // dismiss or confirm resets it.
        logoutShown = true;
    }

    /**
     * Mirrors showLogoutDialog with an empty title and an OK button, guarded by reLoginShown
     * instead.
     */
    private void showReLoginDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || reLoginShown) {
            return;
        }
        DialogHelper.showCancelableTextDialog(activity,
                "",
                LanguageResources.getString(R.string.Please_log_in_again),
                "",
                LanguageResources.getString(com.library.base.R.string.OK),
                false, null, dialog -> reLoginShown = false,
                null, (dialog, which) -> {
                    XApplication.getInstance().finishAllActivitiesDelayed();
                    CourseNavigator.openLogin(activity, false);
                    reLoginShown = false;
                }
        );
        reLoginShown = true;
    }

    @Override
    public void openWebView(Activity activity, String url) {
        CourseNavigator.openWebView(activity, url);
    }

    @Override
    public void bindAccount(Activity activity, int type) {
        CourseNavigator.bindAccount(activity, type);
    }

    /**
     * Runs the runnable only from onFinish, after the profile request ends; the success and
     * failure callbacks are empty, so the runnable never sees the result.
     */
    @Override
    public void runOnLogin(Runnable runnable) {
        ApiProfileGetWrap.getInstance().getProfile(false, true, new NetworkCallback<TeacherBean>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(boolean update, TeacherBean bean) {}

            @Override
            public void onFailure(String code, String errorMessage) {}

            @Override
            public void onFinish() {
                runnable.run();
            }
        });
    }

    @Override
    public void saveUserData(Context context, JSONObject data, String phone) {
        // Maps the numeric code to an MFA type; the session code parsed next is passed along by
        // every branch below.
        MFAManager.AuthenticationType value = MFAManager.AuthenticationType.valueOf(data.optInt("code"));
        String sessionCode = MFAManager.parseSessionCode(data);
        // For authenticator codes, web cookies are cleared before the MFA page opens, so the page
        // does not reuse earlier cookies.
        if (value == MFAManager.AuthenticationType.AUTHENTICATOR) {
            WebViewUtils.clearCookies(context);
            String url = buildMfaUrl(sessionCode, phone);
            new UmuWebActivity.Builder(context, url).start();
        } else {
            // Only is_bind == 1 counts as bound; a missing key or any other value leads to the
            // binding flow.
            boolean isBound = data.optInt("is_bind") == 1;
            if (value == MFAManager.AuthenticationType.EMAIL) {
                // Unbound email goes to the bind-state page, tagged with source "mfa" and the
                // session code.
                if (!isBound) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("source", "mfa");
                    params.put("sessionCode", sessionCode);
                    ActivityRouter.open(context, "umu://profile/email/bindstate", params, 0, null);
                } else {
                    // A bound email is verified only when bind_data is a JSONObject with a
                    // non-blank email; otherwise nothing opens.
                    Object bindData = data.opt("bind_data");
                    if (bindData instanceof JSONObject) {
                        String email = ((JSONObject) bindData).optString("email");
                        if (!email.trim().isEmpty()) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("email", email);
                            MultiFactorAuthenticationActivity.Companion.start(context, value, sessionCode, JsonUtil.map2Json(params));
                        }
                    }
                }
            } else if (value == MFAManager.AuthenticationType.SMS) {
                // Unbound SMS opens phone binding with the session code.
                if (!isBound) {
                    CourseNavigator.bindPhone(context, 1, true, sessionCode);
                } else {
                    Object bindData = data.opt("bind_data");
                    if (bindData instanceof JSONObject) {
                        JSONObject bindObject = (JSONObject) bindData;
                        String phoneNumber = bindObject.optString("phone");
                        String areaCode = bindObject.optString("area_code");
                        // Only phone must be non-blank; area_code is passed as read, even if
                        // empty. MFA types other than authenticator, email and SMS open nothing.
                        if (!phoneNumber.trim().isEmpty()) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("phone", phoneNumber);
                            params.put("area_code", areaCode);
                            MultiFactorAuthenticationActivity.Companion.start(context, value, sessionCode, JsonUtil.map2Json(params));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reportEvent(Activity activity, String inFrom, Integer code, String bugReport) {
        // Logs all four arguments, then hands the result to LoginFlow.
        UMULog.e("TempService", activity + " *** " + inFrom + " *** " + code + " *** " + bugReport);
        LoginFlow.INSTANCE.handleLoginResult(activity, inFrom, code, bugReport);
    }

    @Override
    public void checkVersion(Activity activity) {
        SessionActivationActivity.launch(activity);
    }

    @Override
    public void logout(Activity activity) {
        CourseNavigator.logout(activity);
    }

    @Override
    public boolean isOnUSE() {
        return Teacher.isOnUSE();
    }

    @Override
    public boolean isVip() {
        // The instance returned by newInstance is discarded; only uasrEnabled decides the result.
        Teacher.newInstance();
        return Teacher.uasrEnabled();
    }

    /**
     * Synchronized on this service, so concurrent callers run the checks and the cookie clearing
     * one at a time. The dialog itself is posted to the UI thread.
     */
    @Override
    public synchronized void updateBadge(int type) {
        Activity activity = XApplication.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        UMULog.e("CurrentActivity", activity.getClass().getName());
        // On the login, achievement, password-reset and splash screens, the call returns before
        // the cookie is cleared and shows no prompt.
        if (activity instanceof LoginActivity
                || activity instanceof AchievementActivity
                || activity instanceof PasswordResetActivity) {
            return;
        }
        if (activity instanceof SplashActivity) {
            return;
        }
        // 清除Cookie
        SessionManager.clearCookie();
        // Climbs getParent to the outermost activity, so the dialog attaches to the root of an
        // embedded activity.
        Activity rootActivity = activity;
        while (rootActivity.getParent() != null) {
            rootActivity = rootActivity.getParent();
        }
        if (!rootActivity.isFinishing()) {
            final Activity target = rootActivity;
            // Dialogs are built on the UI thread because callers may be on another thread. Type 0
            // shows re-login, 1 shows logout, and any other value shows nothing, although the
            // cookie is already cleared.
            rootActivity.runOnUiThread(() -> {
                switch (type) {
                    case 0: {
                        showReLoginDialog(target);
                    }
                    break;
                    case 1: {
                        showLogoutDialog(target);
                    }
                    break;
                }
            });
        }
    }

    /**
     * A count of exactly 20200 shows the logout dialog; every other value, including 0, shows the
     * re-login dialog.
     */
    @Override
    public void selectTab(int count) {
        switch (count) {
            case 20200: {
                updateBadge(1);
            }
            break;
            default: {
                updateBadge(0);
            }
        }
    }

    @Override
    public void trackPayment(int status, String message, String course, String data) {
        // Statuses 101 to 104 only post a KickOutEvent and return, skipping the cookie update and
        // profile refresh.
        switch (status) {
            case 101:
            case 102:
            case 103:
            case 104: {
                org.greenrobot.eventbus.EventBus.getDefault().post(new KickOutEvent(status, message, data));
                return;
            }
        }
        // Stores course as the cookie value unless it is empty or the literal text "null".
        if (!TextUtils.isEmpty(course) && !"null".equals(course)) {
            SessionManager.updateCookieName(course);
        }
        Teacher.clearEnterAccounts();
        ApiProfileGetWrap.getInstance().getProfile(false, false, new NetworkCallback<TeacherBean>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(boolean update, TeacherBean bean) {}

            @Override
            public void onFailure(String code, String errorMessage) {}

            // After the profile request ends, either way, platform, watermark, account and
            // learning-circle state are reset before the app restarts at the main screen.
            @Override
            public void onFinish() {
                Teacher.initPlatform();
                new WaterMarkConfigDelegate().resetWaterMarkConfig();
                AccountCleaner.clear();
                LearningCircleManager.reset();
                XApplication xApplication = XApplication.getInstance();
                Activity topActivity = xApplication.getTopActivity();
                // With no top activity, state is still reset, but no screen is closed or opened.
                if (topActivity != null) {
                    xApplication.finishAllActivitiesDelayed();
                    CourseNavigator.openMain(topActivity);
                }
            }
        });
    }

    @Override
    public Object getUser() {
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            UMULog.e("UserUtil.getInstance().attachCallback(), enterpriseId = " + teacher.enterpriseId);
        }
        // Returns null when there is no Teacher; otherwise returns the teacher's network object.
        if (null == teacher) {
            return null;
        }
        return teacher.toNetObj();
    }
}
