/*
 * Receives positioning hint strings such as FORWARD or READY; annotated for calls on the UI
 * thread.
 */
package app.gesture.distance;

import androidx.annotation.UiThread;

public interface GuidanceListener {
    @UiThread
    void onGuidance(String guidance);
}
