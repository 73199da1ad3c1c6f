/*
 * Reads width and height in pixels from the system-wide Resources display metrics, not from an
 * activity or window.
 */
package oq;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
