/*
 * Supplies tracking settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface TrackingProvider {
    app.router3.BridgeConfig getTrackingSettings();
}
