/*
 * Fetches hot course groups: fetchList sets the caller's params on a new HotGroupApi, sends the
 * built request via ApiAgent, and forwards the items, an error or the end signal to the
 * DataCallback. Each forward is skipped if the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotGroupApi;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class HotCourseRepository implements BaseRepository<HotGroupInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<HotGroupInfo>> callback) {
        // One api object per call, so success reads only this request's items; params are shared,
        // not copied.
        final HotGroupApi api = new HotGroupApi();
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
                // DataCallback gets code and message only; the hint is dropped.
                if (callback != null) {
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
