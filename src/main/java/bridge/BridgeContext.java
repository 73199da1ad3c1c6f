package bridge;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.CallBackFunction;

import hybrid.message.HybridMsgHandler;
import hybrid.message.HybridNativeMsg;

/**
 * The page's message bridge as seen by the native helpers: handlers per message namespace, and
 * typed native messages sent to the page.
 */
public interface BridgeContext {

    void registerMessageHandler(@NonNull String namespace, @NonNull HybridMsgHandler handler);

    <T> void sendMessageFromNative(@NonNull HybridNativeMsg<T> msg, CallBackFunction callBack);
}
