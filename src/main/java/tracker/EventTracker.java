package tracker;

import com.melsanor.util.AnalyticsUtil;

import java.util.Collections;

/**
 * Logs a user action to analytics with the entry it came from ("0" home header, "1" create
 * menu).
 */
public class EventTracker {

    public static void track(String event, String type) {
        AnalyticsUtil.logEventWithParams(event, Collections.singletonMap("type", type), 0);
    }
}
