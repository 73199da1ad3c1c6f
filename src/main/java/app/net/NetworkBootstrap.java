/*
 * Sets up the networking library. init lazily creates one instance, which subscribes to the
 * default EventBus, and then passes a NetworkConfigImpl and the callback to DeviceIds.init on
 * every call. On the main thread, the subscriber refreshes locale headers when the language
 * changes and clears DeviceIds' cache on a cold start.
 */
package app.net;

import android.text.TextUtils;

import com.library.util.LanguageUtil;
import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.support.networklib.InitCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import startup.ColdStartEvent;

public class NetworkBootstrap {

    /**
     * The only reader is init; the instance exists so the EventBus subscription happens once.
     */
    private static NetworkBootstrap netWorkConfig;

    private NetworkBootstrap() {
        // 注册事件订阅
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Copies DeviceIds' headers into a new map, so adding the pair never touches the map DeviceIds
     * returned. The pair is added only when both key and value are non-empty.
     */
    public static Map<String, String> buildParams(String key, String value) {
        Map<String, String> params = new HashMap<>(DeviceIds.getHeaders());
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return params;
    }

    public static void init(InitCallback callback) {
        // The second check runs under the class lock, so concurrent first calls still create and
        // register just one instance.
        if (netWorkConfig == null) {
            synchronized (NetworkBootstrap.class) {
                if (netWorkConfig == null) {
                    netWorkConfig = new NetworkBootstrap();
                }
            }
        }
        // Runs on each call to init, not just the first.
        DeviceIds.init(new NetworkConfigImpl(), callback);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageUtil.LanguageChangeEvent event) {
        DeviceIds.refreshLocaleHeaders();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColdStartEvent event) {
        if (event.coldStart) {
            DeviceIds.clearCache();
        }
    }
}
