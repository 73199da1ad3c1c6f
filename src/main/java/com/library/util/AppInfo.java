/*
 * Reads the app's display label and version name from the package manager, both through the
 * XApplication instance as context, and holds a volatile flag that other code flips while an edit
 * screen is in front.
 */
package com.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.library.base.XApplication;

/**
 * 应用自身信息
 */
public class AppInfo {

    /**
     * 编辑类页面在前台时为 true，此时不做剪贴板口令等前台检查
     */
    public static volatile boolean isJPushEditState;

    public static String getAppName() {
        Context context = XApplication.getInstance();
        // loadLabel returns a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        Context context = XApplication.getInstance();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so "" is returned instead, and both
            // paths here return a non-null string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
