/*
 * Fetches recommended learning circles: fetchList puts the caller's params on a new
 * HotLearnCircleApi, submits the built request via ApiAgent, and relays the items, an error or the
 * end signal to the DataCallback. Every relay is skipped when the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotLearnCircleApi;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class RecommendCircleRepository implements BaseRepository<HotLearnCircleInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<HotLearnCircleInfo>> callback) {
        // A new api per call means success reads only the items of this request; the params map is
        // shared by reference.
        final HotLearnCircleApi api = new HotLearnCircleApi();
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
                    // Only code and message are forwarded, since DataCallback has no slot for the
                    // hint.
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
