/*
 * Handles hybrid web messages in the "sales-enablement" namespace once register has been called.
 * Only openCustomNavigation is acted on. Its JSON data must carry non-empty id, se_id, title and
 * url, which are passed as strings to the NavigationBridge, and the page gets 1 on success or 0 on
 * rejected input.
 */
package app.hybrid2;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.viewmodel.base.ViewModelBase;

import com.library.util.JsonUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.JsRespondObj;

import hybrid.message.HybridWebMsg;
import bridge.BridgeContext;
import collection.CollectionUtil2;

import java.util.Map;

public class NavigationBridgeHandler extends ViewModelBase {
    private final NavigationBridge navigator;

    public NavigationBridgeHandler(@NonNull BridgeContext context, @NonNull NavigationBridge navigator) {
        super(context);
        this.navigator = navigator;
    }

    private void handleNavigationCall(@NonNull HybridWebMsg msg, CallBackFunction response) {
        // Wraps an int code in a JsRespondObj with no second value and sends it as JSON through
        // the web callback.
        Consumer<Integer> r = value -> response.onCallBack(JsonUtil.object2Json(new JsRespondObj(value, null)));

        // Method names other than openCustomNavigation get no reply on response.
        final String method = msg.method;

        // 打开自定义导航
        if ("openCustomNavigation".equals(method)) {
            final Map<String, Object> argument = JsonUtil.json2Map(msg.data);
            // Empty data is rejected with 0 before any field is read.
            if (CollectionUtil2.isEmpty(argument)) {
                r.accept(0);
                return;
            }

            final Object navId = argument.get("id");
            final Object seId = argument.get("se_id");
            final Object title = argument.get("title");
            final Object url = argument.get("url");

            if (CollectionUtil2.isEmpty(navId) || CollectionUtil2.isEmpty(seId) || CollectionUtil2.isEmpty(title) || CollectionUtil2.isEmpty(url)) {
                r.accept(0);
                return;
            }

            navigator.openNavigation(navId.toString(), seId.toString(), title.toString(), url.toString());
            r.accept(1);
        }
    }

    public void register() {
        source.registerMessageHandler("sales-enablement", this::handleNavigationCall);
    }
}
