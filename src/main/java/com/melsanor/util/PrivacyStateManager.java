package com.melsanor.util;

import android.text.TextUtils;

import app.bridge.Stoppable;

import com.library.util.SharePreferenceUtil;

import locator.ServiceLocator;

import app.bridge2.EventBridge;

public class PrivacyStateManager implements Stoppable {

    @Override
    public void start() {
        // Any non-empty value marks the privacy step as done; isRunning only checks for emptiness.
        new SharePreferenceUtil("first").addParameter("first_name_copyright", "complete");

    }

    @Override
    public boolean isRunning() {
        // Reports running when no privacy-dialog route is registered, or once start has stored the
        // completion flag.
        return !ServiceLocator.getService(EventBridge.class).isRegistered("touch/privacy-dialog") ||
                !TextUtils.isEmpty(new SharePreferenceUtil("first").getParameter("first_name_copyright"));
    }

}
