/*
 * Supplies storage settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface StorageProvider {
    app.router3.BridgeConfig getStorageSettings();
}
