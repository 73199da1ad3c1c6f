package app.contract;

/**
 * Provides analytics settings as a bridge config object.
 */
public interface AnalyticsProvider {
    bridge.BridgeConfig getAnalyticsSettings();
}
