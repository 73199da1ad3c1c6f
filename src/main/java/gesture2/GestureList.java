/*
 * Wraps an ordered list of gesture steps with lookup and counting, treating a null list as empty.
 */
package gesture2;

import java.util.List;

public class GestureList {
    public final List<GestureStep> gestures;
    public GestureList(List<GestureStep> gestures) {
        this.gestures = gestures;
    }

    /**
     * A null list or an index at or past the end gives null; with 3 steps, index 3 returns null.
     */
    public GestureStep getGesture(int index) {
        if (gestures != null && gestures.size() > index) {
            return gestures.get(index);
        }
        return null;
    }

    public int getGestureCount() {
        return gestures == null ? 0 : gestures.size();
    }

}
