/*
 * Initializes the third-party SDKs in a fixed order that depends on whether the user agreed.
 * Without agreement, only push auto-init is disabled before returning. With agreement, error
 * reporting, the crash handler, analytics, web cookies, push and an activity filter are set up in
 * that order. The optional StringBuffer receives a step label just before most steps, so after a
 * throw its last label points at the step that was running.
 */
package com.melsanor.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.XApplication;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.profile.SettingsActivity;

import app.push.PushFacade;

import logging2.SentryReporter;

import app.web.cookie.WebCookieInit;

import lifecycle.ActivityHelper;

/**
 * App-相关 SDK 的初始化流程。
 */
public class SdkInitializer {

    /**
     * Initialize third-party SDKs.
     *
     * @param app Application context
     */
    public static void initSdks(@NonNull XApplication app, boolean isAcquireAgree, @Nullable StringBuffer sb) {
        // Without agreement nothing else in this method runs.
        if (!isAcquireAgree) {
            if (sb != null) {
                sb.append("PushUtil.preInit -> ");
            }

            PushFacade.disableAutoInit(app);

            return;
        }

        if (sb != null) {
            sb.append("BuglyUtil & BizLoggerMsgHelper -> ");
        }
        SentryReporter.init(app);

        if (sb != null) {
            sb.append("AnalyticsUtil.initCrash -> ");
        }
        // The crash handler wraps whatever default handler is current at this point, so running it
        // after SentryReporter.init decides which handler receives the crash after the log is
        // saved.
        AnalyticsUtil.installCrashHandler();
        if (sb != null) {
            sb.append("AnalyticsUtil.init -> ");
        }

        AnalyticsUtil.initAnalytics(app);

        if (sb != null) {
            sb.append("X5Init.safeInit -> ");
        }

        WebCookieInit.initCookies(app);
        if (sb != null) {
            sb.append("PushUtil.init -> ");
        }

        PushFacade.enableAutoInit(app);

        // SettingsActivity passes only when isTop is true; LoginActivity and the class named
        // com.melsanor.main.MainActivity always pass; every other activity returns false.
        ActivityHelper.setActivityFilter(app, (activity, isTop) -> {
            if (activity instanceof SettingsActivity) {
                return isTop;
            }
            return activity instanceof LoginActivity
                    || activity.getClass().getName().equals("com.melsanor.main.MainActivity");
        });
    }
}
