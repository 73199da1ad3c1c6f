/*
 * Supplies the general configuration as a BridgeConfig through one getter.
 */
package app.contract;

public interface ConfigProvider {
    app.router3.BridgeConfig getConfig();
}
