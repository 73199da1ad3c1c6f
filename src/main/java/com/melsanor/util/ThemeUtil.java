/*
 * Page-level helpers, grouped by concern, most of them one-line forwards to ActivityUtil. Many
 * public methods are alternate names that call a primary method in this class, so changing a
 * primary changes all of its aliases. A few carry their own logic: getContext picks the activity
 * or the application, runWithTheme sets the activity theme before running, getThemeColor reads
 * colorPrimary, several text helpers map null to "", and openFile builds a view intent that falls
 * back to a media scan.
 */
package com.melsanor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import app.callbacks.VoidCallback;

import com.library.base.XApplication;
import com.library.util.HtmlUnescape;

import java.io.File;

/**
 * 页面相关的零散工具（多数委托给 ActivityUtil）：取 Activity、主题属性、显示名、剪贴板、媒体库、存储权限
 */
public class ThemeUtil {

    // ---------- Context / Activity ----------

    /**
     * 从（可能被包装的）Context 找到所属 Activity，找不到为 null
     */
    public static Activity getActivity(Context context) {
        return ActivityUtil.getActivity(context);
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    /**
     * 优先用页面，页面已不在时退回应用 Context
     */
    public static Context getContext(Activity activity) {
        // A null activity and a finishing one both fall back to the application instance, so a
        // page that is closing is never returned.
        return activity != null && !activity.isFinishing() ? activity : XApplication.getInstance();
    }

    /**
     * 在给定主题（浅色/深色）下执行，用于透明页面上的加载框、提示
     */
    public static void runWithTheme(Activity activity, boolean light, Runnable runnable) {
        // The activity must be non-null. The dialog theme is not restored after the runnable
        // returns, so later inflation on this activity also uses it.
        activity.setTheme(light ? androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog
                : androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        runnable.run();
    }

    // ---------- 主题属性与资源 ----------

    /**
     * 点击时有按压效果的背景
     */
    public static int getSelectableBackground(Context context) {
        return ActivityUtil.getSelectableBackgroundId(context);
    }

    public static int getBackgroundRes(Context context) {
        return getSelectableBackground(context);
    }

    public static int getBackgroundResId(Context context) {
        return getSelectableBackground(context);
    }

    /**
     * 无边界的按压效果，用于小图标
     */
    public static int getItemBackgroundRes(Context context) {
        return ActivityUtil.getBorderlessSelectableBackgroundId(context);
    }

    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, references are followed, so for a plain color value data
        // is the ARGB int. The boolean result is ignored, and if the attribute is missing, data
        // stays at the TypedValue default of 0.
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * 按文件名取 raw 资源 id，没有时为 0
     */
    public static int getRawResId(String name) {
        return ActivityUtil.getRawResourceId(name);
    }

    public static int getRawId(String name) {
        return getRawResId(name);
    }

    // ---------- 文本 ----------

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    public static String safeText(String text) {
        return safeString(text);
    }

    public static String nonNullText(String text) {
        return safeString(text);
    }

    /**
     * 用户名在接口中可能带 HTML 转义，显示前还原；空值为 ""
     */
    public static String toDisplayName(String name) {
        // The display helpers below all go through here, so formatDisplayName, sanitizeName and
        // styleTitle share this null handling and unescaping.
        return name == null ? "" : HtmlUnescape.unescape(name);
    }

    public static String toDisplayText(String name) {
        return toDisplayName(name);
    }

    /**
     * 过长的名字截短并加 "..."
     */
    public static String formatDisplayName(String name) {
        // The cut applies to the unescaped text, not to the raw HTML entities.
        return ActivityUtil.ellipsize(toDisplayName(name));
    }

    public static String formatName(String name) {
        return formatDisplayName(name);
    }

    /**
     * 显示名去掉首尾空白与换行
     */
    public static String sanitizeName(String name) {
        // Each run of CR and LF becomes one space before trimming. For example, "a\r\nb " becomes
        // "a b".
        return toDisplayName(name).replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * 查看页的标题：“查看 xx”
     */
    public static String styleTitle(Activity activity, String title) {
        return ActivityUtil.getWatchSomeText(activity, toDisplayName(title));
    }

    public static String getThemedTitle(Activity activity, String title) {
        return styleTitle(activity, title);
    }

    /**
     * 序号转成列字母：0 -> A，25 -> Z，26 -> AA
     */
    public static String toColumnLetters(int index) {
        return ActivityUtil.toColumnLetters(index);
    }

    public static String indexLabel(int index) {
        return toColumnLetters(index);
    }

    public static String getOptionLabel(int index) {
        return toColumnLetters(index);
    }

    /**
     * @return [min, max) 中的随机整数
     */
    public static int randomInt(int min, int max) {
        return ActivityUtil.randomInt(min, max);
    }

    /**
     * 当前系统设置的国家/地区代码，如 "CN"
     */
    public static String getCountry() {
        return ActivityUtil.getCountryCode();
    }

    // ---------- 剪贴板 ----------

    public static void copyText(Activity activity, CharSequence text) {
        // Null becomes an empty string, so ActivityUtil never receives null.
        ActivityUtil.copyToClipboard(activity, text == null ? "" : text);
    }

    public static void copyToClipboard(Activity activity, String text) {
        copyText(activity, text);
    }

    public static CharSequence getClipboardText(Context context) {
        return ActivityUtil.getClipboardText(context);
    }

    public static void clearClipboard(Context context) {
        ActivityUtil.clearClipboard(context);
    }

    // ---------- 媒体库与文件 ----------

    /**
     * 让新保存的文件出现在相册 / 媒体库中
     */
    public static void scanMediaFile(Context context, String path) {
        ActivityUtil.notifyMediaScan(context, path);
    }

    public static void notifyMediaAdded(Context context, String path) {
        scanMediaFile(context, path);
    }

    public static void notifyMediaSaved(Activity activity, String path) {
        scanMediaFile(activity, path);
    }

    /**
     * 用系统中能打开该类型文件的应用打开本地文件
     */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The data URI comes from MediaPathUtil, and the read-grant flag lets the receiving app
        // open it.
        intent.setDataAndType(MediaPathUtil.getFileUri(activity, file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, the file is only handed to the media scanner, and the
            // caller gets no error.
            scanMediaFile(activity, path);
        }
    }

    // ---------- 权限 ----------

    /**
     * 有相册（存储）权限时执行 callback，见 ActivityUtil.requestAlbumAccess
     */
    public static void requestStoragePermission(Activity activity, boolean withCamera, VoidCallback callback) {
        ActivityUtil.requestAlbumAccess(activity, withCamera, callback);
    }

    public static void runWhenPermitted(Activity activity, boolean withCamera, VoidCallback callback) {
        requestStoragePermission(activity, withCamera, callback);
    }
}
