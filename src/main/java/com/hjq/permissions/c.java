package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public final class c {

    // Default no-op handling for the callback.
    public static void a(OnPermissionCallback callback, @NonNull List allPermissions,
                             boolean allGranted) {

    }
}
