/*
 * Adapts a CancelCallback to a dialog button listener: every click, whatever its button index,
 * goes to ClipPermissionUtil.runCallback, which calls onCancel on a non-null callback.
 */
package com.melsanor.util;

import android.content.DialogInterface;

import app.callbacks.CancelCallback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final CancelCallback cancelCallback;

    public DialogClickListener(final CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ClipPermissionUtil.runCallback(cancelCallback, dialog, which);
    }
}
