/*
 * Supplies auth settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface AuthProvider {
    app.router3.BridgeConfig getAuthSettings();
}
