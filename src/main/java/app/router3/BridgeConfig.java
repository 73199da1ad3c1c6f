/*
 * Base type for Flutter channel request handlers. By default it claims no method names and handles
 * nothing, so subclasses override getSupportedMethods and handle. ChannelDispatcher sets the
 * context before it reads the method names.
 */
package app.router3;

import android.content.Context;

import com.melsanor.flutter.channel.model.RequestData;

import java.util.ArrayList;
import java.util.List;

import channel.FlutterResponse;

/**
 * 所有BridgeConfig的基类 - 定义具体BridgeConfig对外提供的功能（即提供的method集合等）
 */
public class BridgeConfig {
	private Context context;

	public Context getContext() {
		return this.context;
	}
	
	/**
	 * 获取当前BridgeConfig所能处理的方法名集合（由外界注册到ChannelDispatcher的handlers中）
	 */
	public List<String> getSupportedMethods(){
		return new ArrayList<>();
	}

	/**
	 * 具体每个BridgeConfig执行自己所支持的method
	 * @param requestData 外界直接传入的自己的requestData即可，不需要传递method，因为可以直接通过requestData拿到
	 * @param callback	response
	 * @return 是否已处理该请求
	 */
	public boolean handle(RequestData requestData, FlutterResponse callback) {
		return false;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
