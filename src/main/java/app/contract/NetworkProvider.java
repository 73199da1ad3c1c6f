/*
 * Supplies network settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface NetworkProvider {
    app.router3.BridgeConfig getNetworkSettings();
}
