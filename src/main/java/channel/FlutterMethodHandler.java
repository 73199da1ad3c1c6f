package channel;

import com.melsanor.flutter.channel.model.RequestData;

/**
 * Serves Flutter method calls; returns true when the call was answered here.
 */
public interface FlutterMethodHandler {

    boolean handleRequest(RequestData requestData, FlutterResponse response);
}
