/*
 * Exposes the feature-flag store to Flutter as a channel config. getConfig returns a BridgeConfig
 * that advertises three extra method names and answers them through the EventBridge looked up from
 * ServiceLocator. Each call reads "path" and "params" from the request arguments, flag states
 * cross the channel as 1 or 0, and any other method falls through to the base handler.
 */
package app.flutter2;

import com.library.util.NumberUtil;
import com.melsanor.flutter.channel.model.RequestData;

import app.bridge2.ConfigProvider;
import app.bridge2.EventBridge;

import locator.ServiceLocator;

import channel.FlutterResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router3.BridgeConfig;

public class FeatureFlagModule implements ConfigProvider {
    @Override
    public BridgeConfig getConfig() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                // Appends to the base list rather than replacing it, so the methods the base
                // config already supports stay advertised.
                List<String> methods = super.getSupportedMethods();
                methods.add("getCurrentFeatureFlagState");
                methods.add("getLatestFeatureFlagState");
                methods.add("updateFeatureFlagState");
                return methods;
            }

            @Override
            public boolean handle(RequestData data, FlutterResponse r) {
                final String action = data.method;
                final Map<String, Object> dataSet = data.args;

                if ("getCurrentFeatureFlagState".equals(action)) {
                    // Expects a "path" argument; if it is absent, toString throws before any reply
                    // is sent.
                    final String path = dataSet.get("path").toString();
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> params = (Map<String, Object>)dataSet.get("params");
                    final EventBridge registration = ServiceLocator.get(EventBridge.class);
                    final Map<String, Object> payload = new HashMap<>();
                    // The answer comes back within this call, so this reply never waits on an
                    // async handler; true is sent as 1 and false as 0.
                    payload.put("state", (registration.tryHandle(path, params)? 1: 0));
                    r.success(payload);
                    return true;
                }

                if ("getLatestFeatureFlagState".equals(action)) {
                    final String path = dataSet.get("path").toString();
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> params = (Map<String, Object>)dataSet.get("params");
                    final EventBridge registration = ServiceLocator.get(EventBridge.class);
                    // The reply is sent from the callback, which may run later; returning true
                    // right away marks the request as handled while the reply is still pending.
                    registration.invoke(path, params, state -> {
                        final Map<String, Object> payload = new HashMap<>();
                        payload.put("state", (state? 1: 0));
                        r.success(payload);
                    });
                    return true;
                }

                if ("updateFeatureFlagState".equals(action)) {
                    final String path = dataSet.get("path").toString();
                    @SuppressWarnings("unchecked")
                    final Map<String, Object> params = (Map<String, Object>)dataSet.get("params");
                    final int state = NumberUtil.parseInt(dataSet.get("newState"));
                    final EventBridge registration = ServiceLocator.get(EventBridge.class);
                    // Only a newState of 1 turns the flag on; any other parsed value, such as 0 or
                    // 2, sends false.
                    registration.send(path, params, (state == 1));
                    // Replies with no payload, so the caller learns nothing about whether the path
                    // matched a flag.
                    r.success();
                    return true;
                }

                return super.handle(data, r);
            }
        };
    }
}
