/*
 * Bridges Flutter method-channel calls to a FlutterMethodHandler. Each call is wrapped as a
 * RequestData, and the handler answers through an anonymous FlutterResponse that sends a map back
 * over the channel's Result. Every reply, success or failure, goes out through result.success, so
 * the Dart side tells them apart only by the map's fields.
 */
package channel;

import androidx.annotation.NonNull;

import com.melsanor.flutter.channel.model.ResponseData;
import com.melsanor.flutter.channel.model.RequestData;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns each method-channel call into a RequestData for the handler, and the handler's answer
 * into a ResponseData map carrying the request's uniqueId.
 */
public class FlutterChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Error code sent both when the handler reports failure and when it does not take the call.
     */
    private static final int ERROR_UNHANDLED = -1;

    private final FlutterMethodHandler handler;

    public FlutterChannelHandler(FlutterMethodHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        RequestData request = new RequestData(call);
        boolean handled = handler.handleRequest(request, new FlutterResponse() {
            @Override
            public void success(Object data) {
                ResponseData<Object> response = new ResponseData<>(request.uniqueId);
                response.data = data;
                result.success(toMap(response));
            }

            @Override
            public void success() {
                success(null);
            }

            @Override
            public void failure() {
                result.success(toMap(new ResponseData<>(request.uniqueId, ERROR_UNHANDLED)));
            }
        });
        // When the handler returns false, the error answer is sent here at once.
        if (!handled) {
            result.success(toMap(new ResponseData<>(request.uniqueId, ERROR_UNHANDLED)));
        }
    }

    private static Map<String, Object> toMap(ResponseData<Object> response) {
        Map<String, Object> map = new HashMap<>();
        map.put("uniqueId", response.uniqueId);
        map.put("status", response.status);
        map.put("errorCode", response.errorCode);
        // The data key is left out when there is none, so success() with no argument yields a map
        // without it.
        if (response.data != null) {
            map.put("data", response.data);
        }
        return map;
    }
}
