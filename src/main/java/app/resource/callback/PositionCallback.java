/*
 * Callback that receives a new current index as an int.
 */
package app.resource.callback;

public interface PositionCallback {
    void onIndexChanged(int currentIndex);
}
