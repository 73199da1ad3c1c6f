/*
 * Supplies analytics settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface AnalyticsProvider {
    app.router3.BridgeConfig getAnalyticsSettings();
}
