/*
 * Fetches the hot category group list: fetchList sets the caller's params on a fresh
 * HotCategoryGroupApi, submits the built request through ApiAgent, and forwards the result, an
 * error or the end signal to the DataCallback. Each forward is skipped if the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotCategoryGroupApi;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class HotCategoryGroupRepository implements BaseRepository<HotCategoryGroupInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<HotCategoryGroupInfo>> callback) {
        // A per-call api instance keeps concurrent fetches from reading each other's items; params
        // are shared by reference, not copied.
        final HotCategoryGroupApi api = new HotCategoryGroupApi();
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
                // The hint is discarded because DataCallback only accepts code and message.
                if (callback != null) {
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
