/*
 * Gates web page requests for camera and microphone in two steps: the system permissions first,
 * then an in-app allow dialog whose answer is remembered per requester. The requester's URL text
 * is the preferences key and its stored int is a bitmask. requestPermission checks the mask
 * through needRequestAppPermission and shows the dialog only when a requested bit is missing.
 * Every path ends in exactly one call to the action callback.
 */
package com.melsanor.hybrid.common;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.library.util.SharePreferenceUtil;
import com.melsanor.i18n.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.resource.LanguageResources;

import app.permission.PermissionRequester;

import app.callbacks.ValueCallback2;

/**
 * URL 请求权限管理工具类，存储在配置文件中(按位记录：1表示相机，16表示录音）
 */
public class PermissionRequestUtil {
    /**
     * Preferences file where each requester URL string is a key holding its allowed-permission
     * mask.
     */
    private static final String SHARE_PREFERENCE_FILE_NAME = "webview_request_permission";
    private static final int PERMISSION_CAMERA = 1;
    private static final int PERMISSION_RECORD_AUDIO = 16;

    /**
     * A null Uri maps to an empty string, so all such requests share one stored entry.
     */
    private static String getRequester(Uri requester) {
        return requester == null ? "" : requester.toString();
    }

    /**
     * True when the stored mask lacks the bit of any requested camera or audio permission, or is
     * 0. Example: stored 1 with both requested gives camera bit set, 16 & 1 = 0, so true; other
     * permissions alone with a non-zero mask give false.
     */
    private static boolean needRequestAppPermission(@NonNull String requester, @NonNull HashSet<String> set) {
        int userAuthValue = new SharePreferenceUtil(SHARE_PREFERENCE_FILE_NAME).getParameterInt(requester);
        if (userAuthValue == 0) {
            return true;
        }

        if (set.contains(Manifest.permission.CAMERA)) {
            if ((userAuthValue & PERMISSION_CAMERA) == 0) {
                return true;
            }
        }

        if (set.contains(Manifest.permission.RECORD_AUDIO)) {
            return (userAuthValue & PERMISSION_RECORD_AUDIO) == 0;
        }
        return false;
    }

    private static void requestAppPermission(@NonNull String requester, @NonNull HashSet<String> set,
                                             @NonNull ValueCallback2<Boolean> action) {
        List<String> descriptionList = new ArrayList<>();
        if (set.contains(Manifest.permission.CAMERA)) {
            descriptionList.add(LanguageResources.getString(R.string.permission_name_camera));
        }

        if (set.contains(Manifest.permission.RECORD_AUDIO)) {
            descriptionList.add(LanguageResources.getString(R.string.permission_name_microphone));
        }

        // The requester string is shown before the formatted text, with the permission names
        // joined by "、".
        String message = requester + " " +
                LanguageResources.getFormattedString(R.string.h5_request_permission,
                        TextUtils.join("、", descriptionList));
        new MaterialDialog.Builder(XApplication.getInstance().getTopActivity())
                .content(message)
                .positiveText(LanguageResources.getString(R.string.allow))
                .negativeText(LanguageResources.getString(R.string.refuse))
                .onPositive((dialog, which) -> {
                    // The value is built only from this request's set; example: camera and audio
                    // together store 1 + 16 = 17.
                    int value = 0;
                    if (set.contains(Manifest.permission.CAMERA)) {
                        value += PERMISSION_CAMERA;
                    }
                    if (set.contains(Manifest.permission.RECORD_AUDIO)) {
                        value += PERMISSION_RECORD_AUDIO;
                    }

                    SharePreferenceUtil util = new SharePreferenceUtil(SHARE_PREFERENCE_FILE_NAME);
                    util.addParameter(requester, value);

                    action.callback(true);
                })
                .onNegative((dialog, which) -> action.callback(false))
                .cancelable(false)
                .show();
    }

    /**
     * Asks for the system permissions first. If any of them is not granted the caller is told so,
     * otherwise the in-app allow step follows whenever it is still needed.
     */
    public static void requestPermission(Uri requestUrl, @NonNull HashSet<String> set,
                                         @NonNull ValueCallback2<Boolean> action) {
        // The requester key is computed before the asynchronous system request and captured by the
        // callback.
        String requester = getRequester(requestUrl);
        PermissionRequester.request(XApplication.getInstance().getTopActivity(),
                set.toArray(new String[0]), permissionResponse -> {
                    if (!permissionResponse) {
                        action.callback(false);
                        return;
                    }
                    if (needRequestAppPermission(requester, set)) {
                        requestAppPermission(requester, set, action);
                    } else {
                        action.callback(true);
                    }
                });
    }
}
