/*
 * Native side of the hybrid web bridge: send posts raw JSON to a message handler, and request
 * sends a typed message answered through a callback.
 */
package webbridge;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.CallBackFunction;

import hybrid.message.HybridMsgHandler;
import hybrid.message.HybridNativeMsg;

public interface BridgeContext {
    void send(@NonNull String json, @NonNull HybridMsgHandler hybridMsgHandler);
    <T> void request(@NonNull HybridNativeMsg<T> hybridNativeMsg, CallBackFunction callBackFunction);
}
