/*
 * Groups dialog helpers for video clipping: a format check that rejects non-MP4 paths with an
 * explanatory dialog, and a confirm dialog. The confirm button's press goes through
 * DialogClickListener into runCallback, which forwards it to the caller's CancelCallback.
 * runCallback accepts the dialog and the button index but does not use them.
 */
package com.melsanor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.library.util.StringUtil;
import com.melsanor.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CancelCallback;
import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

public class ClipPermissionUtil {

    /**
     * 公共 callback 预处理
     */
    public static void runCallback(final CancelCallback callback, final DialogInterface dialog, final int which) {
        // A null callback is allowed and turns the click into a no-op.
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * 非 mp4 格式的视频会弹窗提示并返回false
     */
    public static boolean checkVideoFormat(final Activity activity, String filePath) {
        // No dialog can be shown on a missing or finishing activity, so the check fails without
        // telling the user.
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        // Only these two spellings of the extension are handed to the format matcher.
        List<String> mp4Format = new ArrayList<>();
        mp4Format.add(".mp4");
        mp4Format.add(".MP4");

        if (!StringUtil.isSpecifiedFormat(filePath, mp4Format)) {
            DialogHelper.showCancelableDialog(activity,
                    "",
                    LanguageResources.getString(R.string.video_clip_error_format),
                    LanguageResources.getString(R.string.iknow),
                    "",
                    false,
                    null,
                    null);
            return false;
        }
        return true;
    }

    public static void showConfirmDialog(Activity activity,
                                         String title,
                                         String message,
                                         String button1,
                                         CancelCallback callback) {
        // All four inputs must be present. If any is null or empty, no dialog appears and the
        // callback is never invoked.
        if (activity == null || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(message) || TextUtils.isEmpty(button1)) {
            return;
        }

        // The first button's text and listener are both null, so only button1 is set up, and
        // pressing it reaches callback.onCancel through DialogClickListener.
        DialogHelper.showSimpleDialog(activity,
                title,
                message,
                null,
                button1,
                null,
                new DialogClickListener(callback));
    }
}
