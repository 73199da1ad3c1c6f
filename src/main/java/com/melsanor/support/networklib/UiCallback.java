package com.melsanor.support.networklib;

import android.text.TextUtils;

import com.library.util.ToastUtil;

/**
 * Adds start and end hooks plus UI feedback to the error-handling callback; onErrorState does
 * nothing unless it is overridden.
 */
public abstract class UiCallback<T> extends ErrorHandlingCallback<T> {

    public abstract void onEnd();

    public abstract void onStart();

    protected void onErrorState(String message) {
    }

    protected void onToast(int statusCode, String message) {
        // The status code is unused here, and a null or empty message shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.showText(message);
    }
}
