/*
 * Shows a toast warning when a video path is a web URL and the device is connected but not over
 * Wi-Fi.
 */
package com.melsanor.util;

import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.library.util.NetworkUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;

public class WifiTipHelper {

    /**
     * 当网络为2G,3G时，在正常的网络状态下才进行弹窗提示
     */
    public static void showWifiDataWarning(Context activity, String path){
        if(!TextUtils.isEmpty(path)) {
            // Only paths starting with http: or https: count as remote; local paths never warn.
            boolean isUrl = path.startsWith("http:") || path.startsWith("https:");
            // A connected type of -1 shows no toast, and neither does an active Wi-Fi connection.
            if (isUrl && NetworkUtil.getConnectedType(activity) != -1
                    && !NetworkUtil.isWifiConnected(activity)) {
                String tips = LanguageResources.getString(R.string.toast_wifi_video);
                ToastUtil.showText(tips);
            }
        }
    }

}
