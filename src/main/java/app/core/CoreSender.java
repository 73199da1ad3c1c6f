package app.core;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.CallBackFunction;

import app.viewmodel.base.ViewModelBase;
import bridge.BridgeContext;
import hybrid.message.HybridNativeMsg;

/**
 * Tells the page about taps on its native parts, as "core" messages.
 */
public class CoreSender extends ViewModelBase {

    public CoreSender(@NonNull BridgeContext source) {
        super(source);
    }

    public void send(CoreData data, CallBackFunction callBack) {
        source.sendMessageFromNative(new HybridNativeMsg<>("core", "openLink", data), callBack);
    }
}
