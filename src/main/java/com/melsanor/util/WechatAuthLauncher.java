/*
 * Exposes a static showMessage taking an activity and text; its body performs no work.
 */
package com.melsanor.util;

import android.app.Activity;

public class WechatAuthLauncher {
    public static void showMessage(Activity activity, String message) {
    }
}
