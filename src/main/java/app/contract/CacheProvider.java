/*
 * Supplies cache settings as a BridgeConfig through a single getter.
 */
package app.contract;

public interface CacheProvider {
    app.router3.BridgeConfig getCacheSettings();
}
