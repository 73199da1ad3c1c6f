/*
 * Lazily creates one JsonStore in the app cache's "json" folder on the first getStore call and
 * returns the same instance afterwards.
 */
package app.storage;

import com.library.base.XApplication;
import com.melsanor.util.AppFileUtil;

import cache.JsonStore;

public class JsonStoreHolder {
	private static JsonStore store;

	public static JsonStore getStore() {
		if(store == null) {
			store = createStore();
		}

		return store;
	}

	private static JsonStore createStore() {
		return JsonStore.create(
				AppFileUtil.getCacheFolder(XApplication.getInstance(), "json")
		);
	}
}
