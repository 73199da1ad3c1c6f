/*
 * Fetches the given extended URL through a ConfigApi service from RetrofitHelper and hands that
 * call, with the callback, to NetworkClients.
 */
package app.net;

import com.melsanor.support.networklib.NetworkClients;

/**
 * 该类的职责：简单工厂类，统一网络请求方式。
 * 
 */
public class HttpRequester {

	/**
	 * 请求扩展URL。
	 * 
	 * @param extendUrl 扩展URL
	 * @param responseCallback 回调
	 */
	public static void request(String extendUrl, StringResponseCallback responseCallback) {
		ConfigApi configApi = RetrofitHelper.createTappService(ConfigApi.class);
		NetworkClients.enqueueCall(configApi.fetchUrl(extendUrl), responseCallback);
	}

}
