/*
 * Guides the user to turn on notifications. A permission dialog appears at most once per app
 * version while notifications are off. Separately, shouldShowNotificationBarTip checks its own
 * once-per-version flag, which only saveBarVersion marks. Both flags are shared-preference keys
 * holding the version name last shown. From the dialog, Android 13 and later request
 * POST_NOTIFICATIONS; earlier versions open the notification settings, falling back to the app
 * details page.
 */
package com.melsanor.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.library.util.AppInfo;
import com.library.util.SharePreferenceUtil;
import com.melsanor.R;

import app.permission.PermissionRequester;
import app.resource.LanguageResources;

public class MessageUtils {
    /**
     * 通知是否已开启
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(XApplication.getInstance()).areNotificationsEnabled();
    }

    /**
     * 检测是否具有处理通知设置界面的 Activity。
     */
    public static boolean canOpenNotificationSettings(Activity activity) {
        // On Android 13 and later the dialog's action is a permission request rather than a
        // settings screen, so it counts as available without resolving any intents.
        if (isPostNotificationPermissionRequired()) {
            return true;
        }
        // Either the notification settings screen or the app details screen is enough; this
        // matches the fallback order in openNotificationSettings.
        Intent intent = createNotificationSettingsIntent(activity);
        ComponentName info = intent.resolveActivity(activity.getPackageManager());
        if (info != null) {
            return true;
        }
        intent = createAppDetailsIntent(activity);
        info = intent.resolveActivity(activity.getPackageManager());
        if (info != null) {
            return true;
        }
        return false;
    }

    /**
     * 通知权限引导
     */
    public static void checkAndShowNotificationDialog(Activity activity) {
        if (shouldShowNotificationDialog()) {
            showNotificationOpenDialog(activity);
        }
    }

    /**
     * 记住当前的版本已提示过通知栏开启
     */
    public static void saveBarVersion() {
        SharePreferenceUtil spp = new SharePreferenceUtil();
        // Stores the current version name so shouldShowNotificationBarTip returns false until the
        // version changes.
        spp.addParameter("appVersionAboutNotificationBarEnabled", AppInfo.getVersionName());
    }

    @NonNull
    private static Intent createAppDetailsIntent(Activity activity) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        return intent;
    }

    @NonNull
    private static Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();

        // 根据版本跳转不同的页面
        String action;
        String packageName = activity.getPackageName();
        // Both branches use the same action and differ only in extras: EXTRA_APP_PACKAGE from
        // Android 8 (O) on, and app_package plus app_uid on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
            intent.setAction(action);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);

        } else {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
            intent.setAction(action);
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }

        return intent;
    }

    /**
     * 打开系统的应用详情设置界面
     */
    private static void openAppDetails(Activity activity) {
        Intent intent = createAppDetailsIntent(activity);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统的通知設置界面。
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent = createNotificationSettingsIntent(activity);
        try {
            // If no activity accepts the settings intent, the app details page is tried next; a
            // failure there is caught and logged too.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 识别不了跳转到应用详情
            openAppDetails(activity);
        }
    }

    public static boolean shouldShowNotificationBarTip() {
        // 已开启通知则不显示
        if (areNotificationsEnabled()) {
            return false;
        }
        // 当前版本 ，没有提示过才显示
        String version = AppInfo.getVersionName();
        // For example, stored 5.1 with current 5.2 gives true, while stored 5.1 with current 5.1
        // gives false.
        return !version.equals(
                new SharePreferenceUtil().getParameter("appVersionAboutNotificationBarEnabled"));
    }

    /**
     * 通知栏权限检测，如果需要弹窗则返回 true
     */
    private static boolean shouldShowNotificationDialog() {
        // 已开启通知则不显示
        if (areNotificationsEnabled()) {
            return false;
        }

        // 当前版本,没有提示过才显示
        SharePreferenceUtil spp = new SharePreferenceUtil();
        String version = AppInfo.getVersionName();
        // This uses a different key from the bar tip, so the dialog and the tip are tracked
        // independently for each version.
        return !version.equals(spp.getParameter("appVersionAboutNotificationEnabled"));
    }

    private static boolean isPostNotificationPermissionRequired() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return false;
    }

    /**
     * 请求授予“发送通知”权限。
     * Tiramisu 以上版本才会处理这个权限，其他版本一律直接弹出系统通知设置界面。
     */
    @SuppressLint("NewApi")
    private static void requestNotificationPermission(Activity activity) {
        if (!isPostNotificationPermissionRequired()) {
            // Below Android 13 there is no runtime notification permission, so the settings screen
            // is opened directly.
            openNotificationSettings(activity);
            return;// below Android 13
        }
        // Android 13(Tiramisu) 系统的收发通知权限需要 request 才能生效
        PermissionRequester.requestPermission(activity, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * 通知栏的权限引导弹窗
     */
    private static void showNotificationOpenDialog(Activity activity) {
        // 记录当前版本已显示过权限引导弹窗
        SharePreferenceUtil spp = new SharePreferenceUtil();
        // The version is saved before the dialog is built, so the dialog counts as shown even if
        // the user dismisses it without acting.
        spp.addParameter("appVersionAboutNotificationEnabled", AppInfo.getVersionName());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(R.layout.partial_dialog_notification_open, false);
        MaterialDialog materialDialog = builder.build();
        View view = materialDialog.getCustomView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.notification_open_title))
                    .setText(LanguageResources.getString(R.string.notification_open_title));
            ((TextView) view.findViewById(R.id.tv_notification_content))
                    .setText(LanguageResources.getFormattedString(R.string.notification_open_content, AppInfo.getAppName()));
        }
        // When no settings screen can be opened, a single acknowledge button is offered and its
        // press triggers nothing.
        if (MessageUtils.canOpenNotificationSettings(activity)) {
            builder.positiveText(LanguageResources.getString(R.string.set_now))
                    .negativeText(LanguageResources.getString(R.string.iknow))
                    // 确定
                    .onPositive((dialog, which) -> requestNotificationPermission(activity));
        } else {
            builder.positiveText(LanguageResources.getString(R.string.iknow));
        }
        builder.show();
    }
}
