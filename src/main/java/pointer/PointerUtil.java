package pointer;

import android.view.MotionEvent;

public class PointerUtil {

    /**
     * The index of the pointer an ACTION_POINTER_DOWN/UP action refers to.
     */
    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
