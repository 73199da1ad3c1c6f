package tracking;

import android.app.Activity;

import com.melsanor.util.AnalyticsUtil;

import java.util.Collections;

/**
 * Reports the page shown when the app returns to the foreground.
 */
public class ActivityHelper {

    public static void report(Activity activity) {
        if (activity == null) {
            return;
        }
        AnalyticsUtil.logEventWithParams("app_foreground_page",
                Collections.singletonMap("page", activity.getClass().getSimpleName()), 0);
    }
}
