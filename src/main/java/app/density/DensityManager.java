package app.density;

import android.app.ActivityManager;
import android.content.Context;

import com.library.base.XApplication;

/**
 * Device and app state that decides how much background work to do.
 */
public class DensityManager {

    private static final DensityManager INSTANCE = new DensityManager();

    public static DensityManager getInstance() {
        return INSTANCE;
    }

    /** No activity of the app is started. */
    public boolean isInBackground() {
        return ActivityTracker.getInstance().isInBackground();
    }

    /** The system counts the device as low on memory (a low-end device). */
    public boolean isLowPerformance() {
        ActivityManager am = (ActivityManager) XApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
