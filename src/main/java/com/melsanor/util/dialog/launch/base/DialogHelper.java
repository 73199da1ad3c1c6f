/*
 * Static helpers shared by DialogLaunchable dialogs. As written, canShow always returns true,
 * getId always returns null and setOnCancelListener does nothing.
 */
package com.melsanor.util.dialog.launch.base;

import android.content.DialogInterface;

public final class DialogHelper {

    public static void setOnCancelListener(DialogLaunchable dialog, DialogInterface.OnCancelListener listener) {
    }

    /**
     * 能否显示 dialog
     *
     * @return true：可显示
     */
    public static boolean canShow(DialogLaunchable dialog) {
        return true;
    }

    public static String getId(DialogLaunchable dialog) {
        return null;
    }
}
