/*
 * Bridges links to the deep-link handler. launchWithCallback hands the link on and runs
 * onActivityFinish when handling reports back, processed or not. isSupported accepts only URLs
 * that TeacherConfig.isUmuCdnUrl approves.
 */
package com.melsanor.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.bridge.ActivityDispatcher;
import app.callbacks.VoidCallback;

import com.melsanor.constants.TeacherConfig;

import deeplink.DeepLinkHandler;

public class DialogHelper implements ActivityDispatcher {
    @Override
    public void launchWithCallback(Activity currentActivity, String linkUrl, VoidCallback onActivityFinish) {
        DeepLinkHandler.handle(currentActivity, linkUrl, isLinkProcessed -> {
            if (onActivityFinish != null) {
                onActivityFinish.callback();
            }
        });
    }

    @Override
    public boolean isSupported(@NonNull String url) {
        return TeacherConfig.isUmuCdnUrl(url);
    }
}
