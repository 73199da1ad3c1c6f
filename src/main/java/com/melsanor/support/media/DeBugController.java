/*
 * Two process-wide switches, one for log output (on by default) and one for file logging (off by
 * default), each read and set through plain static accessors.
 */
package com.melsanor.support.media;

/**
 * 日志开关
 */
public class DeBugController {

    private static boolean isLogDebug = true;

    private static boolean isFileDebug = false;

    public static boolean isFileDebug() {
        return isFileDebug;
    }

    public static boolean isLogDebug() {
        return isLogDebug;
    }

    public static void setFileDeBug(boolean fileDeBug) {
        isFileDebug = fileDeBug;
    }

    public static void setLogDebug(boolean logDebug) {
        isLogDebug = logDebug;
    }

}
