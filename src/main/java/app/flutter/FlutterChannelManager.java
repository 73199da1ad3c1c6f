/*
 * Connects native code with a Flutter module over one method channel and one event channel,
 * keeping all state in static fields. setUpChannels must run first: before it, invokeMethod and
 * sendEvent do nothing. Incoming calls with a fixed set of names are answered by the FlutterHost
 * given at setup, and any other name goes to the most recently pushed or moved
 * ChannelRequestHandler. Handlers register with push, raise themselves with moveToTop and leave
 * with removeHandler, so the top of the stack decides unknown calls.
 */
package app.flutter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.flutter.channel.model.RequestData;

import channel.FlutterChannelHandler;
import channel.FlutterEventSink;
import channel.FlutterMethodHandler;
import channel.FlutterResponse;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import calratro.ChannelRequestHandler;

public class FlutterChannelManager {

    /**
     * Replaced on each setUpChannels call; null until the first one, which makes invokeMethod a
     * no-op.
     */
    private static MethodChannel methodChannel;
    /**
     * Set when Flutter starts listening on the event channel; sendEvent drops events until then.
     */
    private static FlutterEventSink eventSink;
    /**
     * Used as a stack whose top is the last element; the same handler can appear more than once
     * since push does not check for duplicates.
     */
    private static LinkedList<ChannelRequestHandler> handlerStack = new LinkedList<>();

    /**
     * Returns the last element, the current top, or null when the stack is empty.
     */
    private static ChannelRequestHandler peekHandler() {
        int size = handlerStack.size();
        if (size > 0) {
            return handlerStack.get(size - 1);
        }
        return null;
    }

    public static void setUpChannels(FlutterEngine flutterEngine, FlutterHost host) {
        // 与Flutter约定的通信通道名称
        DartExecutor messenger = flutterEngine.getDartExecutor();
        // Method Channel
        methodChannel = new MethodChannel(messenger, "umu.flutter.module/method.channel");
        // Each method answers through the response. Unknown methods go to the top handler; when
        // there is none or it declines, FlutterChannelHandler answers with an error.
        methodChannel.setMethodCallHandler(new FlutterChannelHandler(new FlutterMethodHandler() {
            @Override
            public boolean handleRequest(RequestData requestData, FlutterResponse response) {
                String method = requestData.method;
                switch (method) {
                    case "updateUser": {
                        host.updateUser(response);
                        break;
                    }
                    case "getEnv": {
                        response.success(host.getAppEnv());
                        break;
                    }
                    case "getCurrentUser":{
                        response.success(host.getUserInfo());
                        break;
                    }
                    case "navigateTo": {
                        // Only URLs starting with "http" (which includes "https") are opened, with
                        // no params, source or behavior flags; the call succeeds even when nothing
                        // is opened.
                        String url = (String) requestData.args.get("url");
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("http")) {
                                host.navigate(url, null, null, 0);
                            }
                        }
                        response.success();
                        break;
                    }
                    case "notifyTokenChanged": {
                        String token = (String) requestData.args.get("token");
                        host.onTokenChanged(token);
                        response.success();
                        break;
                    }
                    case "flutterLocalizeDataLoaded": {
                        Object modules = requestData.args.get("modules");
                        host.onModulesLoaded(modules);
                        response.success();
                        break;
                    }
                    case "getTransformedImageUrl": {
                        Object arg = requestData.args.get("url");
                        // Both values go through toString, so a numeric width such as 300 becomes
                        // "300"; the result is sent back as a map under "url".
                        String url = (arg == null) ? null : arg.toString();
                        arg = requestData.args.get("width");
                        String size = (arg == null) ? null : arg.toString();
                        url = host.transformImageUrl(url, size);
                        Map<String, Object> data = new HashMap<>();
                        data.put("url", url);
                        response.success(data);
                        break;
                    }
                    case "getLangName": {
                        String key = (String) requestData.args.get("langString");
                        response.success(host.getLangName(key));
                        break;
                    }
                    case "httpError": {
                        // errorCode must be present as an Integer; unboxing a missing value
                        // throws.
                        int errorCode = (Integer) requestData.args.get("errorCode");
                        host.reportHttpError(errorCode);
                        response.success();
                        break;
                    }
                    case "logReport": {
                        host.logReport(requestData.args);
                        response.success();
                        break;
                    }
                    case "log": {
                        String error = (String) requestData.args.get("error");
                        host.logError(error);
                        response.success();
                        break;
                    }
                    default: {
                        // Only the top handler is asked; lower entries never see the call even if
                        // it declines.
                        ChannelRequestHandler handler = peekHandler();
                        return handler != null && handler.handleRequest(requestData, response);
                    }
                }
                // Every named method above answers through the response.
                return true;
            }
        }));

        // Create Event Channel
        EventChannel eventChannel = new EventChannel(messenger, "umu.flutter.module/event.channel");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // A new listen replaces any earlier sink without closing it.
                eventSink = new FlutterEventSink(events);
            }

            @Override
            public void onCancel(Object arguments) {
                // Closing is skipped when no listener ever subscribed.
                if (eventSink != null) {
                    eventSink.close();
                }
            }
        });
    }

    public static void invokeMethod(
            @NonNull String method, @Nullable Object arguments, MethodChannel.Result result) {
        // Before setup the call is dropped and result is never called.
        if (methodChannel != null) {
            methodChannel.invokeMethod(method, arguments, result);
        }
    }

    /**
     * Removes the first occurrence and re-appends it, making it the top; an unregistered handler
     * only logs an error and the stack is unchanged.
     */
    public static void moveToTop(ChannelRequestHandler channelRequestHandler) {
        if (handlerStack.contains(channelRequestHandler)) {
            handlerStack.remove(channelRequestHandler);
            handlerStack.addLast(channelRequestHandler);
        } else {
            Log.e("moveElementToTop", "error");
        }
    }

    /**
     * Null handlers are ignored; a non-null one becomes the new top.
     */
    public static void push(ChannelRequestHandler handler) {
        if (handler != null) {
            handlerStack.add(handler);
        }
    }

    /**
     * Null objects and events sent before any listener are silently dropped.
     */
    public static void sendEvent(Object o) {
        if (eventSink != null && o != null) {
            eventSink.send(o);
        }
    }

    /**
     * Removes only the first occurrence, so a handler pushed twice stays registered once.
     */
    public static void removeHandler(ChannelRequestHandler handler) {
        if (handler != null) {
            handlerStack.remove(handler);
        }
    }

}
