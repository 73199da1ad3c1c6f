/*
 * Gates config operations behind the "i18n" switch. Each of refresh, init and reset returns at
 * once when the switch is off, and otherwise delegates to one ConfigCommitDataHandler. That
 * handler is created together with the lazily initialised singleton.
 */
package app.config;

import com.melsanor.support.media.UMULog;

import app.bridge2.EventBridge;
import configapi.ConfigManager;
import locator.ServiceLocator;

public class ConfigCheckManager implements ConfigManager {

    private final ConfigManager commitHandler = new ConfigCommitDataHandler();

    private ConfigCheckManager() {}

    private static class InstanceHolder {
        private static final ConfigCheckManager INSTANCE = new ConfigCheckManager();
    }

    public static ConfigCheckManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The bridge is looked up on every call, so a change to the switch takes effect on the next
     * operation.
     */
    private boolean isDisabled() {
        EventBridge eventBridge = ServiceLocator.getService(EventBridge.class);
        return !eventBridge.isEnabled("i18n");
    }

    @Override
    public void refresh() {
        if (isDisabled()) {
            return;
        }
        commitHandler.refresh();
    }

    @Override
    public void init() {
        if (isDisabled()) {
            return;
        }
        commitHandler.init();
    }

    @Override
    public void reset() {
        if (isDisabled()) {
            return;
        }
        UMULog.d("ConfigCheckManager", "reset");
        commitHandler.reset();
    }
}
