/*
 * Passes navigation requests from the web bridge to a PageNavigator. register installs a handler
 * for "navigation" messages on the inherited source, and each message is dispatched on its method
 * name. closePage and popBack answer 1 after calling the navigator. openSysBrowser answers 0 when
 * its JSON payload or its url entry is empty, and 1 after opening the url. The answer is a
 * JsRespondObj serialized to JSON and handed to the message's callback.
 */
package app.hybrid.nav;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.library.util.JsonUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.JsRespondObj;

import java.util.Map;

import hybrid.message.HybridWebMsg;
import app.viewmodel.base.ViewModelBase;
import bridge.BridgeContext;
import collection.CollectionUtil2;

public class NavigationHandler extends ViewModelBase {

    private final PageNavigator navigator;

    public NavigationHandler(@NonNull BridgeContext param, @NonNull PageNavigator navigator) {
        super(param);
        this.navigator = navigator;
    }

    /**
     * Method names other than the three handled here fall through without ever invoking func.
     */
    private void handleNavigation(@NonNull HybridWebMsg data, CallBackFunction func) {
        Consumer<Integer> callback = (result) -> func.onCallBack(JsonUtil.object2Json(new JsRespondObj(result, null)));
        if ("closePage".equals(data.method)) {
            navigator.close();
            callback.accept(1);
        } else if ("popBack".equals(data.method)) {
            navigator.popBack();
            callback.accept(1);
        } else if ("openSysBrowser".equals(data.method)) {
            Map<String, Object> map = JsonUtil.json2Map(data.data);
            if (CollectionUtil2.isEmpty(map)) {
                callback.accept(0);
                return;
            }
            Object url = map.get("url");
            if (CollectionUtil2.isEmpty(url)) {
                callback.accept(0);
                return;
            }
            navigator.openBrowser(url.toString());
            callback.accept(1);
        }
    }

    @Override
    public void register() {
        source.registerMessageHandler("navigation", (data, func) -> handleNavigation(data, func));
    }
}
