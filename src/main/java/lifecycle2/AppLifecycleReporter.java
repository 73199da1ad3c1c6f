/*
 * Forwards app and container lifecycle changes to the hybrid side as native messages through the
 * inherited source. Background and foreground go out as app lifecycle events. Appeared,
 * disappeared, destroyed and URL changes go out as container events, and only the URL change
 * carries a payload. Every send passes null as its second argument.
 */
package lifecycle2;

import androidx.annotation.NonNull;

import app.viewmodel.base.ViewModelBase;

import bridge.BridgeContext;

public class AppLifecycleReporter extends ViewModelBase {

    public AppLifecycleReporter(@NonNull BridgeContext factory) {
        super(factory);
    }

    public void onBackground() {
        source.sendMessageFromNative(LifecycleEvents.appLifecycleEvent("background", null), null);
    }

    public void onForeground() {
        source.sendMessageFromNative(LifecycleEvents.appLifecycleEvent("foreground", null), null);
    }

    public void onDestroyed() {
        source.sendMessageFromNative(LifecycleEvents.containerLifecycleEvent("destroyed", null), null);
    }

    public void onDisappeared() {
        source.sendMessageFromNative(LifecycleEvents.containerLifecycleEvent("disappeared", null), null);
    }

    public void onAppeared() {
        source.sendMessageFromNative(LifecycleEvents.containerLifecycleEvent("appeared", null), null);
    }

    public void onUrlChange(String url) {
        source.sendMessageFromNative(LifecycleEvents.containerLifecycleEvent("urlChange", new UrlChangeData(url)), null);
    }
}
