/*
 * Turns network error signals into UI actions: dialogs, a toast, a wait page, a web page looked up
 * by error code, or badge updates through the session manager. The dialog and wait-page paths
 * first fetch the app's top activity and silently drop the event when it is missing or finishing.
 * Only otherDialog moves its work onto the UI thread; the other methods run on the caller's
 * thread.
 */
package com.melsanor.http.imp;

import android.app.Activity;
import android.text.TextUtils;

import app.cache.GroupHolder;

import app.bridge.SessionManager;

import com.library.base.R;
import com.library.base.XApplication;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.ErrorHandler;
import com.melsanor.util.CourseNavigator;

import org.greenrobot.eventbus.EventBus;

import app.resource.LanguageResources;

import app.holder.OptionalNameHolder;
import app.holder.BoolStringHolderN;

import app.dialog3.DialogHelper;

import app.dispatch2.RouteNavigator;

import calmevia.JumpUrlHolder;

import locator.ServiceLocator;

public class ErrorImpl implements ErrorHandler {

    @Override
    public void cooperatePermissionRefuse(String msg) {
        Activity activity = XApplication.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showCancelableDialog(
                activity,
                "",
                msg,
                "",
                LanguageResources.getString(R.string.OK),
                false,
                null,
                (dialog, which) -> {
                    // On OK, an activity that implements GroupHolder and has a non-empty group id
                    // first posts BoolStringHolderN(true, id). The main index is then opened with
                    // the task cleared, whether or not anything was posted.
                    if (activity instanceof GroupHolder) {
                        String groupId = ((GroupHolder) activity).getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            EventBus.getDefault()
                                    .post(new BoolStringHolderN(true, groupId));
                        }
                    }
                    CourseNavigator.openMainIndexClearTask(activity);
                });

    }

    @Override
    public void jumpErrorWebView(int errorCode) {
        // The URL comes from JumpUrlHolder, keyed by the error code, and is opened with the
        // application context, so no top-activity check is needed here.
        String url = JumpUrlHolder.getInstance().getJumpUrl(errorCode);
        UMULog.e("ErrorImpl", "jumpErrorWebView : " + url);
        RouteNavigator.open(XApplication.getInstance().getApplicationContext(), url);
    }

    @Override
    public void otherDialog(int errorCode, String msg) {
        OS.runOnUiThread(() -> {
            // The activity is looked up inside the runnable, so it reflects the top activity at
            // the moment the dialog is actually shown.
            Activity activity = XApplication.getInstance().getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            DialogHelper.showSimpleDialog(
                    activity,
                    "",
                    msg,
                    "",
                    LanguageResources.getString(R.string.OK),
                    null,
                    (dialog, which) -> {
                        // Only error code 10812 posts an OptionalNameHolder when OK is pressed;
                        // for any other code the button posts nothing.
                        if (errorCode == 10812) {
                            EventBus.getDefault().post(new OptionalNameHolder());
                        }
                    });
        });
    }

    @Override
    public void showLimitFlowActivity() {
        Activity activity = XApplication.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CourseNavigator.openWaitPage(activity);
    }

    @Override
    public void showNetError() {
        ToastUtil.showText(LanguageResources.getString(R.string.Connection_Error));
    }

    @Override
    public void showNetInterceptDialog(int errorCode) {
        // No dialog is shown here. Code 20000 sets the badge to 0, 20200 sets it to 1, and every
        // other code is ignored.
        switch (errorCode) {
            case 20000:
                ServiceLocator.get(SessionManager.class).updateBadge(0);
                break;
            case 20200:
                ServiceLocator.get(SessionManager.class).updateBadge(1);
                break;
        }
    }
}
