// Stand-in for the Flutter engine's DartExecutor (not served): the messenger channels are made on; runs no Dart.
// The channels bound to it can be called as Dart would call them (callFromDart), and its event
// channels listened to as Dart does (listenFromDart).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streams = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** What Dart's invokeMethod on the named channel does: the host's handler answers through result. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streams.put(channel, handler);
    }

    /** What Dart's receiveBroadcastStream().listen on the named event channel does: the host's handler sends its events to sink. */
    public void listenFromDart(String channel, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streams.get(channel);
        if (handler == null) {
            sink.error("MissingPluginException", "No implementation found for listen on channel " + channel, null);
        } else {
            handler.onListen(null, sink);
        }
    }
}
