/*
 * Supplies the BridgeConfig that callers read through a single getter.
 */
package app.bridge2;

import app.router3.BridgeConfig;

/**
 * 配置
 */
public interface ConfigProvider {
    BridgeConfig getConfig();
}
