/*
 * Keeps the device's scaled maximum and minimum fling velocities in static fields, filled by init
 * and read by the two getters.
 */
package startup;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Keeps the fling velocity limits of the device, read once from its ViewConfiguration.
 */
public class AppInitializer {
    /**
     * Both values stay 0 until init runs, so a getter called before init returns 0.
     */
    private static int maxFlingVelocity;
    private static int minFlingVelocity;

    public static void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public static int getMaxFlingVelocity() {
        return maxFlingVelocity;
    }

    public static int getMinFlingVelocity() {
        return minFlingVelocity;
    }
}
