// Stand-in for jenly1314's LogX (not served): logs a throwable at warn level through android.util.Log.
package com.king.logx;

import android.util.Log;

public final class LogX {
    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
