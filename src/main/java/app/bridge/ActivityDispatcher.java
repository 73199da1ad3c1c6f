/*
 * Declares a support check for a type string, and a launch of that type that takes a VoidCallback.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.callbacks.VoidCallback;

public interface ActivityDispatcher {
    boolean isSupported(@NonNull String type);
    void launchWithCallback(Activity activity, String type, VoidCallback callback);
}
