package webbridge;

import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;

/**
 * H5桥接处理器的注册与调用
 */
public interface TouchGestureListener {
    /**
     * 注册native接口给h5回调
     * @param handlerName 处理器名称
     * @param handler Bridge处理器
     */
    void registerHandler(String handlerName, BridgeHandler handler);

    /**
     * 调用h5注册的处理器，结果通过callBackFunction返回
     * @param handlerName 处理器名称
     * @param data 数据
     * @param callBackFunction 回调
     */
    void callHandler(String handlerName, Object data, CallBackFunction callBackFunction);
}
