/*
 * Fetches hot comments: fetchList hands the caller's params to a new HotCommentApi, submits the
 * built request through ApiAgent, and relays the items, an error or the end signal to the
 * DataCallback. Every relay is skipped when the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotCommentApi;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class HotCommentRepository implements BaseRepository<HotCommentInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<HotCommentInfo>> callback) {
        // A new api per call ties the items read in success to this request only; the params map
        // is held by reference.
        final HotCommentApi api = new HotCommentApi();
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
                    // The hint is not forwarded; DataCallback takes only code and message.
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
