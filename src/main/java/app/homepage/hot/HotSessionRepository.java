/*
 * Fetches hot sessions: fetchList attaches the caller's params to a new HotSessionApi, submits the
 * built request through ApiAgent, and relays the items, an error or the end signal to the
 * DataCallback. Every relay is skipped when the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotSessionApi;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class HotSessionRepository implements BaseRepository<HotSessionInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<HotSessionInfo>> callback) {
        // A fresh api per call keeps each request's items separate; the params map is assigned by
        // reference.
        final HotSessionApi api = new HotSessionApi();
        api.params = params;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void success(String msg, String status, ApiObj obj) {
                if (callback != null) {
                    callback.success(api.items);
                }
            }

            @Override
            public void failure(String err_code, String err_msg, String hint) {
                if (callback != null) {
                    // The hint is left out because DataCallback takes only code and message.
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
