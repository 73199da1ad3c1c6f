/*
 * Turns a list of gesture packages into a single "Gesture:Packages:..." message, writes it to the
 * debug log and uploads it as a verbose remote log entry.
 */
package gesture3;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.melsanor.support.media.UMULog;

import java.util.List;

import app.gesture2.GesturePackage;
import app.logging2.LogEntry;
import app.logging2.RemoteLogger;

/**
 * 手势(Gesture)日志(Log)
 */
public class GestureLogger {

    private static String formatGesture(String type, String msg) {
        return "Gesture:" + type + ":" + msg;
    }

    @NonNull
    private static String joinGestureNames(@NonNull List<GesturePackage> gestures) {
        StringBuilder builder = new StringBuilder();
        for (GesturePackage gesture : gestures) {
            // Descriptions are joined with no separator between them; a null element adds the
            // literal text null instead of throwing.
            builder.append(gesture == null ? "null" : gesture.describe());
        }
        return builder.toString();
    }

    @UiThread
    public static void sendPackagesLog(@NonNull List<GesturePackage> datas) {
        String message = formatGesture("Packages", joinGestureNames(datas));
        UMULog.d("sendPackagesLog", message);
        RemoteLogger.uploadKibanaLog(new LogEntry.Builder()
                .setMessage(message)
                .setLevel("verbose")
                .build());
    }
}
