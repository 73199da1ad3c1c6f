package com.melsanor.main.util;

import androidx.annotation.NonNull;

import app.callbacks.ValueCallback2;
import app.contract.SessionController;

/**
 * 主页一方的登录后状态：登录流程会询问每个 SessionController，全部回复后才打开主页。
 * 主页本身没有要等待的准备工作，按当前是否可用立即回复。
 */
public class MainInitializer implements SessionController {

    private volatile boolean enabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void reset() {
        enabled = true;
    }

    @Override
    public void queryState(@NonNull ValueCallback2<Boolean> callback) {
        callback.callback(enabled);
    }
}
