/*
 * Hides the platform-version check when registering receivers, so callers can always pass export
 * flags.
 */
package com.melsanor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * 注册广播接收器：在 Android 13（API 33）及以上传入 exported 标志，
 * 默认使用 RECEIVER_NOT_EXPORTED；低版本直接注册。
 */
public class ReceiverRegisterUtil {

    public static void registerReceiver(@NonNull Context context, BroadcastReceiver receiver, IntentFilter filter){
        // When the caller gives no flag, the receiver is registered as not exported.
        int exported = Context.RECEIVER_NOT_EXPORTED;
        registerReceiverWithFlags(context, receiver, filter, exported);
    }

    public static void registerReceiverWithFlags(@NonNull Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Below API 33 the flags are dropped and the platform's default registration is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
