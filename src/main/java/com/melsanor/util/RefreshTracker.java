package com.melsanor.util;

import android.os.SystemClock;

/**
 * When the course page last started a full reload (elapsed realtime; 0 before the first one).
 */
public final class RefreshTracker {
    private static long lastReloadAt;

    private RefreshTracker() {
    }

    public static void reset() {
        lastReloadAt = SystemClock.elapsedRealtime();
    }
}
