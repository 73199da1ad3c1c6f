/*
 * Callback that gets a MotionEvent and returns a boolean to its host.
 */
package ui.touch;

import android.view.MotionEvent;

public interface TouchInterceptListener {

    boolean onTouchIntercept(MotionEvent ev);
}
