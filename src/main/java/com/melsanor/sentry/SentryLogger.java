package com.melsanor.sentry;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Error/event reports of SentryReporter. There is no Sentry SDK in this build and the DSNs point
 * at placeholder hosts, so reports are written to the device log (tag "Sentry") at their level,
 * with the message, params, tags and extras.
 */
public class SentryLogger {
    private static final String TAG = "Sentry";

    public enum Level {
        DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static String dsn;

    public static void initSentry(Context context, String dsn) {
        SentryLogger.dsn = dsn;
    }

    public static void captureMessage(String message, List<String> params, Map<String, String> tags,
                                      Map<String, Object> extras, Level level) {
        if (dsn == null) {
            return;
        }
        Log.println((level == null ? Level.INFO : level).priority, TAG,
                message + " params=" + params + " tags=" + tags + " extras=" + extras);
    }
}
