/*
 * Routes Flutter channel requests to BridgeConfig handlers by method name. registerHandler copies
 * the dispatcher's context into each config and maps every method name the config lists. dispatch
 * looks up req.method and returns whether a handler accepted the request.
 */
package app.router3;

import android.content.Context;

import com.melsanor.flutter.channel.model.RequestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channel.FlutterResponse;

public class ChannelDispatcher {
	private final Map<String, BridgeConfig> handlers = new HashMap<>();

	private Context context;

	/**
	 * 核心分发逻辑：查找注册的BridgeConfig并执行handle
	 */
	public boolean dispatch(RequestData req, FlutterResponse response) {
		if (null == req || null == response)
			return false;

		BridgeConfig handler = handlers.get(req.method);
		return handler != null && handler.handle(req, response);
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * 注册BridgeConfig到Map中
	 */
	public void registerHandler(BridgeConfig bridgeConfig) {
		if (null == bridgeConfig)
			return;

		// setContext has to be called before registration; otherwise configs get the current
		// value, which may be null.
		bridgeConfig.setContext(getContext());

		List<String> methodList = bridgeConfig.getSupportedMethods();
		for (String methodName : methodList) {
			// The first config registered for a name keeps it, and later duplicates are ignored.
			if (null == handlers.get(methodName)) {
				handlers.put(methodName, bridgeConfig);
			}
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
