/*
 * Switches the app to a newly logged-in account. It stores the cookie, clears previously saved
 * accounts and requests the profile. When that request finishes, it reinitialises platform state,
 * resets the watermark, closes open activities, clears cached account and learning-circle data,
 * and opens the home screen.
 */
package login;

import android.app.Activity;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.model.TeacherBean;
import com.melsanor.util.CourseNavigator;

import app.net.NetworkCallback;
import app.session.SessionManager;
import app.watermark.WaterMarkConfigDelegate;

import cleanup.AccountCleaner;
import cleanup.LearningCircleManager;

public class LoginFlow {

    public static void start(final Activity activity, String cookie) {

        // An empty cookie or the literal string "null" returns before any state is changed.
        if (TextUtils.isEmpty(cookie) || "null".equals(cookie)) {
            return;
        }

        SessionManager.updateCookieName(cookie);

        //清理之前的登录账号
        Teacher.clearEnterAccounts();

        ApiProfileGetWrap.getInstance().getProfile(false, false, new NetworkCallback<TeacherBean>() {

            @Override
            public void onSuccess(boolean isCache, TeacherBean teacherBean) {
            }

            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onStart() {
            }

            // All follow-up work sits in onFinish, because onSuccess and onFailure are empty. The
            // switch therefore depends only on onFinish being called.
            @Override
            public void onFinish() {

                Teacher.initPlatform();

                // 刷新水印
                new WaterMarkConfigDelegate().resetWaterMarkConfig();

                // Existing screens are closed with a delay, and home is opened from the passed
                // activity afterwards.
                XApplication.getInstance().finishAllActivitiesDelayed();
                AccountCleaner.clear();
                LearningCircleManager.reset();

                CourseNavigator.openHome(activity);
            }
        });
    }
}
