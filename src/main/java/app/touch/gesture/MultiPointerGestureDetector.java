/*
 * Adds multi-finger handling to TouchGestureDetector by following one active pointer. Before each
 * event reaches the base logic, it records that pointer's index, and the X and Y overrides read
 * positions at that index.
 */
package app.touch.gesture;

import android.content.Context;
import android.view.MotionEvent;

import pointer.PointerUtil;

public abstract class MultiPointerGestureDetector extends TouchGestureDetector {

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    private int pointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {

                final int pointerIndex = PointerUtil.getActionIndex(ev.getAction());

                final int pointerId = ev.getPointerId(pointerIndex);
                // When the tracked finger lifts, the other of the first two pointers takes over
                // and lastX and lastY move to it, so the next move's delta does not jump; e.g.
                // lifting index 0 switches to index 1.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // findPointerIndex gives -1 for an unknown id, which makes getX throw so that the
        // fallbacks below read the primary pointer.
        pointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base handling still reports the event as
            // consumed.
            return true;
        }
    }

    @Override
    float getPointerX(MotionEvent event) {
        try {
            return event.getX(pointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getPointerY(MotionEvent event) {
        try {
            return event.getY(pointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }
}
