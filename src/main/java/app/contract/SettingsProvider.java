/*
 * Supplies general settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface SettingsProvider {
    app.router3.BridgeConfig getSettings();
}
