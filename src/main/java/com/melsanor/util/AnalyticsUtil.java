/*
 * Provides static helpers that turn on the analytics SDK, install a process-wide crash handler,
 * and log named events. The crash handler saves a crash log, exits the app, and then passes the
 * crash to the previously installed default handler. Every event is sent through
 * AnalyticsHelper.logEvent with the application instance and a Bundle of parameters.
 */
package com.melsanor.util;

import android.os.Bundle;

import com.library.base.XApplication;

import java.util.Map;

import app.analytics.AnalyticsHelper;

/**
 * 统计工具：埋点事件与崩溃处理。
 */
public class AnalyticsUtil {

    /**
     * Stub method.
     */
    public static void stubInit(XApplication xapp) {
    }

    /**
     * 初始化统计SDK
     */
    public static void initAnalytics(XApplication xapp) {
        AnalyticsHelper.enableAnalytics(xapp);
    }

    /**
     * 设置崩溃处理，存放日志
     */
    private static Thread.UncaughtExceptionHandler defaultCrashHandler;

    /**
     * Records whatever default handler is current at this moment; the new handler reads that
     * static field when a crash happens.
     */
    public static synchronized void installCrashHandler() {
        // 先把默认的 Crash 处理存起来，在保存完日志之后执行
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 处理闪退，打印到日志文件
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            // Locking on the class makes crashes on several threads handle the log and exit one at
            // a time, and excludes a concurrent install.
            synchronized (AnalyticsUtil.class) {
                XApplication xapp = XApplication.getInstance();

                // Save the crash log
                AppFileUtil.saveCrashLog(xapp, ex);

                // The app exit is requested before the previous handler runs.
                xapp.exitApp(true);

                // 保存之后再执行默认的 Crash 处理
                if (defaultCrashHandler != null) {
                    // The previous handler runs last, so its usual crash handling still happens
                    // after the log is saved.
                    defaultCrashHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    /*
      ====================================================================================================
                        N O R M A L    E V E N T    A N A L Y T I C S
      ====================================================================================================
     */

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     */
    public static void logEvent(String eventName) {
        // Sends the event with an empty parameter Bundle.
        Bundle params = new Bundle();
        AnalyticsHelper.logEvent(XApplication.getInstance(), eventName, params);
    }


    public static void logEventWithDuration(String eventName, long duration) {
        Bundle params = new Bundle();
        // The duration goes under the key "time"; the unit is whatever the caller passes.
        params.putLong("time", duration);
        AnalyticsHelper.logEvent(XApplication.getInstance(), eventName, params);
    }

    /**
     * 记录带参数和时长的事件
     */
    public static void logEventWithParams(String eventName, Map<String, String> paramMap, long duration) {
        Bundle params = new Bundle();
        // "time" is written first, so a map entry with key "time" replaces it with a String value.
        params.putLong("time", duration);

        // A null map is allowed; the event is then sent with only the duration.
        if (paramMap != null) {
            for (String k : paramMap.keySet()) {
                params.putString(k, paramMap.get(k));
            }
        }

        AnalyticsHelper.logEvent(XApplication.getInstance(), eventName, params);
    }

}
