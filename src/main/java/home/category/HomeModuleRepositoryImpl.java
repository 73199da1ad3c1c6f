/*
 * Adapts two network API objects to DataCallback. Each method puts the parameters on a new API
 * object, builds an ApiObj, sends it through ApiAgent.request and passes success, failure and end
 * to the caller's callback when one is given. The start hook does nothing in both.
 */
package home.category;

import com.component.homepage.api.hot.CommonClickApi;
import com.component.homepage.api.hot.SubChannelModuleApi;
import com.component.homepage.fragment.bean.module.HomeModules;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import callback.DataCallback;

public class HomeModuleRepositoryImpl implements HomeModuleSource {

    @Override
    public void onDestroy() {
    }

    @Override
    public void fetchHotModules(HashMap<String, String> params, final DataCallback<HomeModules> callback) {
        // A new API object per call. success() reads its modules field, so the same instance must
        // be used both to build the request and to read the result.
        final SubChannelModuleApi api = new SubChannelModuleApi();
        api.params = params;
        ApiObj obj = api.buildApiObj();
        ApiAgent.request(obj, new ApiCallback() {
            @Override
            protected void start() { }

            @Override
            public void success(String url, String entityJson, ApiObj apiObj) {
                if (callback != null) {
                    // The result is taken from api.modules rather than parsed from entityJson.
                    // CategoryPresenter shows a load error if that value is null.
                    callback.success(api.modules);
                }
            }

            @Override
            public void failure(String url, String errmsg, String errCode) {
                if (callback != null) {
                    // The request URL is passed as DataCallback's code argument, and errCode is
                    // not passed on.
                    callback.failure(url, errmsg);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void sendPvLog(HashMap<String, String> map, final DataCallback<String> callback) {
        final CommonClickApi api = new CommonClickApi();
        api.params = map;
        ApiObj obj = api.buildApiObj();
        ApiAgent.request(obj, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String url, String entityJson, ApiObj apiObj) {
                if (callback != null) {
                    // Callers receive the fixed string "success", not the response body.
                    callback.success("success");
                }
            }

            @Override
            public void failure(String url, String errmsg, String errCode) {
                if (callback != null) {
                    callback.failure(url, errmsg);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }
}
