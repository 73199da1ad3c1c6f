/*
 * Receives scroll deltas, fling positions with velocities, and scale events from a touch handler.
 */
package app.touch.gesture;

public interface GestureCallback {

    void onScroll(float dx, float dy);

    void onFling(float x, float y, float vX, float vY);

    void onScale(float x, float y, float scale);
}
