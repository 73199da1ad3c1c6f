package app.contract;

/**
 * Provides network settings as a bridge config object.
 */
public interface NetworkProvider {
    bridge.BridgeConfig getNetworkSettings();
}
