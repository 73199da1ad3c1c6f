package event;

import java.util.Collections;

import com.melsanor.util.AnalyticsUtil;

/**
 * Logs a user action to analytics with the value it was taken with.
 */
public class EventReporter {

    public static void report(String eventName, String value) {
        AnalyticsUtil.logEventWithParams(eventName, Collections.singletonMap("value", value), 0L);
    }
}
