/*
 * Common contract of touch handlers: set a listener, feed events, and query drag and enabled
 * state.
 */
package app.touch.gesture;

import android.view.MotionEvent;

public interface TouchHandler {

    void setListener(GestureCallback listener);

    boolean onTouchEvent(MotionEvent event);

    boolean isDragging();

    boolean isEnabled();
}
