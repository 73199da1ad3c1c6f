package app.contract;

/**
 * Provides auth settings as a bridge config object.
 */
public interface AuthProvider {
    bridge.BridgeConfig getAuthSettings();
}
