/*
 * Public entry point for push registration; each method forwards to the package-private
 * PushRegistrar.
 */
package app.push;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.VoidCallback;

public class PushFacade {

    public static void registerDevice() {
        PushRegistrar.registerDevice();
    }

    public static void onTokenReceived(String token) {
        PushRegistrar.onTokenReceived(token);
    }

    public static void enableAutoInit(@NonNull Context ctx) {
        PushRegistrar.enableAutoInit(ctx);
    }

    public static void disableAutoInit(@NonNull Context ctx) {
        PushRegistrar.disableAutoInit(ctx);
    }

    public static void onPushMessage(@NonNull Context ctx, String msg) {
        PushRegistrar.onPushMessage(ctx, msg);
    }

    public static void unregisterDeviceQuietly() {
        // Passing null means no callback runs, and ErrorCallbackHandler then returns true for any
        // error.
        PushFacade.unregisterDevice(null);
    }

    public static void unregisterDevice(VoidCallback callback) {
        PushRegistrar.unregisterDevice(callback);
    }

}
