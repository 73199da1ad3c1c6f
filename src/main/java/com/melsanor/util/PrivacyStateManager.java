package com.melsanor.util;

import android.text.TextUtils;

import app.bridge.PrivacyConsent;

import com.library.util.SharePreferenceUtil;

import locator.ServiceLocator;

import app.bridge2.EventBridge;

public class PrivacyStateManager implements PrivacyConsent {

    @Override
    public void markPrivacyAgreed() {
        // Any non-empty value marks the privacy step as done; hasAgreedPrivacy only checks for emptiness.
        new SharePreferenceUtil("first").addParameter("first_name_copyright", "complete");

    }

    @Override
    public boolean hasAgreedPrivacy() {
        // Reports consent when no privacy-dialog route is registered, or once markPrivacyAgreed has stored the
        // completion flag.
        return !ServiceLocator.getService(EventBridge.class).isRegistered("touch/privacy-dialog") ||
                !TextUtils.isEmpty(new SharePreferenceUtil("first").getParameter("first_name_copyright"));
    }

}
