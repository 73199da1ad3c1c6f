/*
 * Turns raw touch events into scroll and fling callbacks. A drag starts once the finger moves at
 * least the touch slop; after that, each move reports its delta and feeds a VelocityTracker, and
 * on release a fast enough drag becomes a fling. Subclasses choose which pointer's coordinates are
 * read. A listener must be set before a drag begins, because onScroll and onFling are called on it
 * directly.
 */
package app.touch.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureDetector implements TouchHandler {

    protected GestureCallback listener;
    private boolean dragging;
    final float touchSlop;
    final float minFlingVelocity;
    float lastX, lastY;

    private VelocityTracker velocityTracker;

    public TouchGestureDetector(Context context) {
        // Both thresholds come from the platform's scaled ViewConfiguration values, so they are in
        // pixels for this display.
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The raw action is compared, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match no case
        // and are only acknowledged.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                this.lastX = getPointerX(event);
                this.lastY = getPointerY(event);
                this.dragging = false;
                break;

            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    this.lastX = getPointerX(event);
                    this.lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second; a fling fires when either axis reaches the
                    // minimum and is reported negated, e.g. vX -1200 and vY 300 with a minimum of
                    // 150 give onFling(x, y, 1200, -300).
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                    if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float x = getPointerX(event), y = getPointerY(event);
                float dx = x - lastX, dy = y - lastY;
                // Until the slop is crossed, lastX and lastY stay at the down point, so the
                // distance accumulates, e.g. slop 8 with dx 6 and dy 6 gives about 8.49 and starts
                // the drag; that first scroll carries the full distance.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onScroll(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Subclasses must override both getters; these base versions throw, and ACTION_DOWN calls them
     * first.
     */
    float getPointerX(MotionEvent event) {
        throw new NullPointerException();
    }

    float getPointerY(MotionEvent event) {
        throw new NullPointerException();
    }

}
