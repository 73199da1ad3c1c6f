/*
 * Abstract base dialog that adds the DialogLaunchable checks to BaseCancelDialog by forwarding
 * canShow and getId to the static DialogHelper, which leaves subclasses to supply the data binding
 * and cancel handling.
 */
package com.melsanor.util.dialog.launch.base;

import android.app.Activity;

import ui.dialog2.BaseCancelDialog;

/**
 * 为 {@link DialogLaunchable} 预留的基类
 *
 */
public abstract class BaseDialog extends BaseCancelDialog implements DialogLaunchable {

    public BaseDialog(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canShow() {
        return DialogHelper.canShow(this);
    }

    @Override
    public String getId() {
        return DialogHelper.getId(this);
    }
}
