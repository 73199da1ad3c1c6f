package app.contract;

/**
 * Provides cache settings as a bridge config object.
 */
public interface CacheProvider {
    bridge.BridgeConfig getCacheSettings();
}
