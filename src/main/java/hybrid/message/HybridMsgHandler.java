/*
 * Contract for handling one message from the web side and answering through the given callback.
 */
package hybrid.message;

import com.melsanor.hybrid.common.CallBackFunction;

/**
 * @ClassName HybridMsgHandler
 * @Description 处理不同的WebSdk命令行的标准接口
 */
public interface HybridMsgHandler {
    void handle(HybridWebMsg msg, CallBackFunction callBack);
}
