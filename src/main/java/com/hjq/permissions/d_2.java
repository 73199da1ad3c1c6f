/*
 * Static helpers that route one permission request. d starts it by passing the permissions,
 * interceptor and callback to PermissionFragment.launch. a and c pass the denied or granted list
 * and its flag on to the callback, and b does nothing.
 */
package com.hjq.permissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class d_2 {

    // Forwards the denied permissions to the callback, if any.
    public static void a(OnPermissionInterceptor interceptor, @NonNull Activity activity,
                                   @NonNull List allPermissions, @NonNull List deniedPermissions,
                                   boolean never, @Nullable OnPermissionCallback callback) {

        // A null callback is allowed; the denied result is then dropped without error.
        if (callback == null) {
            return;
        }

        callback.onDenied(deniedPermissions, never);
    }

    // Default no-op handling.
    public static void b(OnPermissionInterceptor interceptor, @NonNull Activity activity,
                                      @NonNull List allPermissions, boolean grantedPermissions,
                                      @Nullable OnPermissionCallback callback) {

    }

    // Forwards the granted permissions to the callback, if any.
    public static void c(OnPermissionInterceptor interceptor, @NonNull Activity activity,
                                    @NonNull List allPermissions, @NonNull List grantedPermissions,
                                    boolean all, @Nullable OnPermissionCallback callback) {

        if (callback == null) {
            return;
        }

        // The all flag is passed on as given; this method does not work out whether every
        // permission was granted.
        callback.onGranted(grantedPermissions, all);
    }

    // Starts the permission request through a PermissionFragment.
    public static void d(OnPermissionInterceptor interceptor, @NonNull Activity activity,
                                   @NonNull List allPermissions, @Nullable OnPermissionCallback callback) {

        PermissionFragment.launch(activity, allPermissions, interceptor, callback);
    }
}
