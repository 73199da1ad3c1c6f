/*
 * Turns the display's current rotation and the configuration's orientation into a fixed
 * ActivityInfo orientation.
 */
package screenorientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

public class OrientationHelper {

    /**
     * The fixed requested orientation that matches how the device is held now, e.g. upside-down
     * landscape gives SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
     */
    public static int getOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only 180 and 270 count as reversed. The configuration picks landscape or portrait, so
        // landscape at ROTATION_90 gives SCREEN_ORIENTATION_LANDSCAPE and portrait at ROTATION_180
        // gives SCREEN_ORIENTATION_REVERSE_PORTRAIT.
        boolean reversed = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (landscape) {
            return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return reversed ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
