/*
 * Configures a global Logger from an InitParameters builder, then forwards static level calls to
 * it. A caller fills InitParameters through chained setters and passes it to init with a Context.
 * init fills in defaults, builds a LogConfig and installs it with Logger.init. The one-argument
 * methods log under the configured tag, and the two-argument ones attach a tag per call.
 */
package com.melsanor.support.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.LogConfig;
import logging.LogLevels;
import logging.Logger;

public class UMULog {
    public static final String TAG = "UMULog";

    /**
     * Its fields are package-private, so init reads them and fills in defaults directly; each
     * setter returns this for chaining.
     */
    public static final class InitParameters {
        String logDir = null;
        String tag = null;
        /**
         * Passed to LogConfig.Builder.setLevel unchanged when no level has been set.
         */
        int logLevel = Integer.MIN_VALUE;
        boolean withBorder = false;
        boolean withThreadInfo = false;

        public InitParameters setLogDir(final String logDir) {
            this.logDir = logDir;
            return this;
        }

        public InitParameters setLogLevel(final int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public InitParameters setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public InitParameters setWithBorder(final boolean withBorder) {
            this.withBorder = withBorder;
            return this;
        }

        public InitParameters setWithThreadInfo(final boolean withThreadInfo) {
            this.withThreadInfo = withThreadInfo;
            return this;
        }
    }

    /**
     * A null param is replaced by a fresh default InitParameters. The defaults for logDir and tag
     * are written back into the object passed in, so the caller sees them after the call.
     */
    public static int init(final Context context, final InitParameters param) {
        if (context == null) {
            return Errno.CONTEXT_IS_NULL;
        }

        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        InitParameters myParam = param;
        if (myParam == null) {
            myParam = new InitParameters();
        }
        LogConfig.Builder builder;
        if (TextUtils.isEmpty(myParam.logDir)) {
            // The default is the external cache directory, or the internal one when no external
            // directory is available, plus the RuntimeLog subdirectory, e.g. <cache>/RuntimeLog.
            File dir = appContext.getExternalCacheDir();
            if (dir == null) {
                dir = appContext.getCacheDir();
            }
            myParam.logDir = dir.getAbsolutePath()
                    + File.separator + FileConstant.FP_DEBUG_LOG_DIR;
        }
        builder = new LogConfig.Builder();
        builder.setLevel(myParam.logLevel);

        if (TextUtils.isEmpty(myParam.tag)) {
            // A null or empty tag becomes "UMULog", the class's simple name.
            myParam.tag = UMULog.class.getSimpleName();
        }

        builder.setTag(myParam.tag);

        builder.setDefaults();

        // Border and thread info are set after setDefaults, so each flag is applied explicitly
        // either way.
        if (myParam.withBorder) {
            builder.showBorder();
        } else {
            builder.hideBorder();
        }
        if (myParam.withThreadInfo) {
            builder.showThreadInfo();
        } else {
            builder.hideThreadInfo();
        }

        LogConfig config = builder.build();
        Logger.init(config);
        return Errno.OK;
    }

    private static class MyFlattener {
        /**
         * Joins the time as yyyy-MM-dd HH:mm:ss.SSS, the level name, the tag and the content with
         * "|". A new SimpleDateFormat on each call means no formatter instance is shared between
         * threads.
         */
        public CharSequence flatten(long millis, int level, String tag, String content) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            String dt = sdf.format(new Date(millis));
            return dt
                    + "|"
                    + LogLevels.nameOf(level)
                    + "|"
                    + tag
                    + "|"
                    + content;
        }
    }

    /**
     * The product is 864,000,000 ms.
     */
    private static final long MAX_TIME = 10L * 24 * 60 * 60 * 1000; // ten days in milliseconds

    public static void d(final String message) {
        Logger.debug(message);
    }

    public static void i(final String message) {
        Logger.info(message);
    }

    public static void w(final String message) {
        Logger.warn(message);
    }

    public static void e(final String message) {
        Logger.error(message);
    }

    public static void v(final String message) {
        Logger.verbose(message);
    }

    /**
     * The tagged overloads log through a printer bound to logTag for that one call, instead of the
     * tag set in init.
     */
    public static void d(final String logTag, final String message) {
        Logger.withTag(logTag).printer().debug(message);
    }

    public static void i(final String logTag, final String message) {
        Logger.withTag(logTag).printer().info(message);
    }

    public static void w(final String logTag, final String message) {
        Logger.withTag(logTag).printer().warn(message);
    }

    public static void e(final String logTag, final String message) {
        Logger.withTag(logTag).printer().error(message);
    }

    public static void v(final String logTag, final String message) {
        Logger.withTag(logTag).printer().verbose(message);
    }
}
