/*
 * Logs an event type and action with a Context; supplies reporter settings.
 */
package app.contract;

import android.content.Context;

public interface EventReporter {
    void logEvent(Context context, String eventType, String action);

    app.router3.BridgeConfig getReporterSettings();
}
