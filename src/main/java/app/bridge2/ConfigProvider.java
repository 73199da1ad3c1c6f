package app.bridge2;

import config.BridgeConfig;

/**
 * 配置
 */
public interface ConfigProvider {
    /**
     * May be called repeatedly; the interface sets no caching rule.
     */
    BridgeConfig getConfig();
}
