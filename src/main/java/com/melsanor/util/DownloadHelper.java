package com.melsanor.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import app.contract.EventReporter;

import com.library.base.XApplication;
import com.library.util.ToastUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.i18n.R;

import channel.FlutterResponse;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.permission.PermissionRequester;
import app.permission.StoragePermissions;
import app.resource.LanguageResources;
import app.router3.BridgeConfig;
import web.cookie.CookieProvider;

/**
 * 文件下载辅助类
 */

public class DownloadHelper implements EventReporter {

    public static void startDownload(Context context, String url, String fileName,
                                     String userAgent, String mimeType) {
        // 检查是否有storage权限
        if (!TeacherConfig.hasPhotoWritePermission()) {
            // When the permission flag is off, the only feedback is this toast. When no activity
            // can be found further down, the request is dropped with no feedback at all.
            ToastUtil.showText(LanguageResources.getString(R.string.has_no_permission_download));
            return;
        }

        Activity activity;
        // The activity lookup falls back in order: the context itself, then one derived from it,
        // then the application's top activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = ActivityUtil.getActivity(context);
        }

        if (activity == null) {
            activity = XApplication.getInstance().getTopActivity();
        }

        // 没有活动没法动态申请权限
        if (activity != null) {
            // 动态申请存储权限
            PermissionRequester.requestPermissions(activity,
                    new String[]{StoragePermissions.getDownloadPermission()},
                    result -> {
                        // A denied result ends the flow with no message. The original context, not
                        // the resolved activity, is passed on to build the download.
                        if (result) {
                            enqueueDownload(context, url, fileName, userAgent, mimeType);
                        }
                    });
        }
    }

    /**
     * download 组件是否可用
     */
    private static boolean isDownloadProviderEnabled(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // Any state not listed here, including the default and explicitly enabled states, counts
        // as enabled.
        int state = pm.getApplicationEnabledSetting("com.android.providers.downloads");
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                return false;
            default:
                return true;
        }
    }

    private static void openInBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到“downloads”的应用详情页面，失败则进入应用列表
     */
    private static boolean openDownloadSettings(Context context) {
        // Tries the provider's own details page first and the full app list second. false means
        // neither screen could be opened, which lets the caller fall back to the browser.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + "com.android.providers.downloads");
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 直接进入应用列表
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 目标文件是否位于公共 Downloads 目录之内
     */
    private static boolean isInDownloadsDir(String fileName) {
        // A null name passes the check, and the destination is then set with that null name.
        if (fileName == null) {
            return true;
        }
        try {
            File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getCanonicalFile();
            // Canonical paths resolve "..", so a name like ../x.txt lands outside base and fails
            // the prefix test.
            File target = new File(base, fileName).getCanonicalFile();
            // The trailing separator stops a sibling folder such as Downloads2 from matching. It
            // also rejects a name that resolves to the base folder itself.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            // If either path cannot be resolved, the download is refused.
            return false;
        }
    }

    /**
     * 让download来下载文件。
     * 如果url无法解析，那么交给浏览器打开。
     */
    private static void enqueueDownload(Context context, String url, String fileName,
                                        String userAgent, String mimeType) {
        // blob: URLs point at data held inside a web page, which the system downloader cannot
        // fetch, so the user gets a toast instead.
        if (url.startsWith("blob:")) {
            ToastUtil.showText(LanguageResources.getString(R.string.not_supported_download_blob));
            return;
        }

        Request request;
        try {
            // Request throws for URIs that are not http or https; those URLs are handed to a
            // browser instead.
            request = new Request(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
            openInBrowser(context, url);
            return;
        }
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        // A name that escapes the Downloads folder stops the download here, without any message.
        if (!isInDownloadsDir(fileName)) {
            return;
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // Cookies for the URL are forwarded so the download uses the same web session as the page.
        request.addRequestHeader("Cookie", CookieProvider.getInstance().getCookie(url));
        if (userAgent != null) {
            request.addRequestHeader("User-Agent", userAgent);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            // Only a failure while the download provider is disabled gets the settings or browser
            // fallback; any other failure is just logged.
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            // 下载器被禁用了,引导用户重新开启
            if (!isDownloadProviderEnabled(context)) {
                if (!openDownloadSettings(context)) {
                    openInBrowser(context, url);
                }
            }
        }
    }

    @Override
    public BridgeConfig getReporterSettings() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                List<String> result = super.getSupportedMethods();
                // Adds the download method to the inherited list before returning it.
                result.add("umu://download");
                return result;
            }

            @Override
            public boolean handle(RequestData msg, FlutterResponse response) {
                String method = msg.method;
                Map<String, Object> args = msg.args;
                if (args != null && "umu://download".equals(method)) {
                    // Both url and file_name are required; a missing one makes requireNonNull
                    // throw out of handle.
                    String url = Objects.requireNonNull(args.get("url")).toString();
                    String fileName = Objects.requireNonNull(args.get("file_name")).toString();
                    DownloadHelper.this.logEvent(getContext(), url, fileName);
                    // true is returned only for this method; every other method goes to the
                    // inherited handler.
                    return true;
                }
                return super.handle(msg, response);
            }
        };
    }

    @Override
    public void logEvent(Context context, String url, String fileName) {
        // Bridge calls start a download with no user agent and no MIME type, so neither is set on
        // the request.
        DownloadHelper.startDownload(context, url, fileName, null, null);
    }
}
