// Stand-in for Tencent AAI SDK's AAILogger (not served): hands SDK log lines to one listener.
package com.tencent.aai.log;

public final class AAILogger {
    public interface LoggerListener {
        void onLogInfo(String tip);
    }

    private static LoggerListener listener;

    private AAILogger() {
    }

    public static void setLoggerListener(LoggerListener loggerListener) {
        listener = loggerListener;
    }
}
