/*
 * A CoordinatorLayout that tracks through isTouchActive whether a touch gesture is in progress,
 * and that consumes every event without reaching its children while blockTouches is true.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class TinyPhotoLayout extends CoordinatorLayout {

    private boolean blockTouches;
    private boolean touchActive;

    public boolean isTouchActive() {
        return touchActive;
    }

    public TinyPhotoLayout(Context context) {
        super(context);
    }

    public TinyPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TinyPhotoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so secondary-pointer events match no case. Only the
        // first down and the final up or cancel change the flag.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;
                break;
        }
        // The flag is updated before this check, so it keeps tracking gestures even while touches
        // are blocked.
        return blockTouches || super.dispatchTouchEvent(ev);
    }
}
