package dynamicconfig;

import app.contract.CacheProvider;
import app.router3.BridgeConfig;

/**
 * The teacher-permission channel slot. Nothing in the app looks it up yet, and Flutter pages ask
 * it for no native method, so its config claims none.
 */
public class DynamicFlutterChannelProvider implements CacheProvider {

    @Override
    public BridgeConfig getCacheSettings() {
        return new BridgeConfig();
    }
}
