package app.contract;

/**
 * Provides configuration as a shared bridge config object.
 */
public interface ConfigProvider {
    bridge.BridgeConfig getConfig();
}
