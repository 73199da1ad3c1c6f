/*
 * Thin wrappers over Firebase Analytics: one turns data collection on, the others log a named
 * event with a Bundle of parameters, and each looks up the FirebaseAnalytics instance through the
 * application context.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static void enableAnalytics(Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        analytics.setAnalyticsCollectionEnabled(true);
    }

    public static void logEvent(Context context, String event, Bundle args) {
        logFirebaseEvent(context, event, args);
    }

    public static void logFirebaseEvent(Context context, String event, Bundle args) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        analytics.logEvent(event, args);
    }

}
