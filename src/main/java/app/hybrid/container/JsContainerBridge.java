/*
 * Handles calls from web content on the "container" message channel and forwards them to a
 * FullscreenCallback. requestFullscreen and exitFullscreen go straight to the callback;
 * updateRotation first parses its JSON payload into OrientationData. register() must be called
 * before any message arrives. Every message, including one with an unknown method, is answered
 * with JsRespondObj(1, null) as JSON.
 */
package app.hybrid.container;

import androidx.annotation.NonNull;

import com.library.util.JsonUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.JsRespondObj;
import com.melsanor.hybrid.modules.container.model.OrientationData;

import app.viewmodel.base.ViewModelBase;
import bridge.BridgeContext;
import hybrid.message.HybridWebMsg;

/**
 * H5 调用 Native 的桥接类
 */
public class JsContainerBridge extends ViewModelBase {

    private final FullscreenCallback callback;

    public JsContainerBridge(@NonNull BridgeContext bridgeContext, @NonNull FullscreenCallback callback) {
        super(bridgeContext);
        this.callback = callback;
    }

    /**
     * 注册H5调用的方法
     */
    public void register() {
        source.registerMessageHandler("container", this::handleJsCall);
    }

    private void handleJsCall(@NonNull HybridWebMsg message, CallBackFunction callBackFunction) {
        if ("requestFullscreen".equals(message.method)) {
            callback.onEnterFullscreen();
        } else if ("exitFullscreen".equals(message.method)) {
            callback.onExitFullscreen();
        } else if ("updateRotation".equals(message.method)) {
            // parse returns null for a null payload, and applyRotation then ignores it.
            OrientationData orientationData = OrientationParser.parse(message.data);
            applyRotation(orientationData);
        }
        // 回调H5处理完成
        callBackFunction.onCallBack(JsonUtil.object2Json(new JsRespondObj(1, null)));
    }

    private void applyRotation(OrientationData orientationData) {
        // Null data, or data without an orientation, never reaches the callback.
        if (orientationData == null || !orientationData.hasOrientation()) {
            return;
        }
        callback.onOrientationChanged(orientationData);
    }
}
