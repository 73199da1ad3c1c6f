package app.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;

/**
 * Reads the screen orientation and locks an activity to a display rotation.
 */
public class OrientationHelper {

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    /** The display's Surface.ROTATION_* value. */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Locks the activity to a Surface rotation; -1 leaves the orientation unlocked and any other
     * value follows the sensor.
     */
    public static void setOrientation(Activity activity, int rotation) {
        int requested;
        switch (rotation) {
            case -1:
                requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
            case Surface.ROTATION_0:
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                requested = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                break;
        }
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }
}
