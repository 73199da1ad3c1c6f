/*
 * Holds one static method that ignores its listener and error code.
 */
package app.audio4;

public final class RecorderUtils {
    public static void reportError(Mp3Recorder.RecordListener listener, int errorCode) {
    }
}
