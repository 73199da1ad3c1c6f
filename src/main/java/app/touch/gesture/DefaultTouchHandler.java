package app.touch.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch scaling to the multi-pointer drag and fling handling. Scaling is reported while it
 * runs; a drag that happens at the same time still scrolls.
 */
public class DefaultTouchHandler extends MultiPointerGestureDetector {

    private final ScaleGestureDetector scaleDetector;

    public DefaultTouchHandler(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // NaN or infinite factors come from degenerate pointer spans and are dropped.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (listener != null) {
                    listener.onScale(detector.getFocusX(), detector.getFocusY(), scaleFactor);
                }
                return true;
            }
        });
    }

    @Override
    public boolean isEnabled() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
