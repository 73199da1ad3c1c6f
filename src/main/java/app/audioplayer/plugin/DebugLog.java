/*
 * Writes messages to Android's error-level log only while enabled is true.
 */
package app.audioplayer.plugin;

import android.util.Log;

public class DebugLog {

    public static boolean enabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

}
