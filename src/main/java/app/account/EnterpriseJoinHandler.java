package app.account;

import android.app.Activity;

import com.library.base.XApplication;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.model.TeacherBean;
import com.melsanor.util.ActivityNavigator;

import app.net.NetworkCallback;
import cleanup.AccountCleaner;
import cleanup.LearningCircleManager;

/**
 * After the user joined an enterprise: the profile is loaded again, data cached for the old account
 * context is dropped and the app reopens at home under the enterprise account.
 */
public class EnterpriseJoinHandler {

    public static void onJoined(Activity activity, String enterpriseName) {
        Teacher.clearEnterAccounts();
        ApiProfileGetWrap.getInstance().getProfile(false, false, new NetworkCallback<TeacherBean>() {
            @Override
            public void onStart() {
                ActivityNavigator.showActivityProgressBar(activity);
            }

            @Override
            public void onSuccess(boolean isCache, TeacherBean teacher) {
            }

            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onFinish() {
                ActivityNavigator.hideProgress(activity);
                Teacher.initPlatform();
                AccountCleaner.clear();
                LearningCircleManager.reset();
                XApplication.getInstance().finishAllActivitiesDelayed();
                ActivityNavigator.openHome(activity);
            }
        });
    }
}
