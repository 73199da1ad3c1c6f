/*
 * Creates a DefaultTouchHandler and attaches the callback before returning it.
 */
package app.touch.gesture;

import android.content.Context;

public final class GestureDetectorFactory {

    public static TouchHandler create(Context context, GestureCallback listener) {
        TouchHandler detector = new DefaultTouchHandler(context);
        detector.setListener(listener);
        return detector;
    }
}
