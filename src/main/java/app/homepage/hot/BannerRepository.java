/*
 * Fetches the hot banner list: fetchList puts the caller's params on a new HotBannerApi, sends the
 * request built from it through ApiAgent, and passes success, failure and end on to the given
 * DataCallback. Each of those forwards is skipped when the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.HotBannerApi;
import com.component.homepage.bean.ItemBannerBean;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class BannerRepository implements BaseRepository<ItemBannerBean> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<ItemBannerBean>> callback) {
        // A new api object per call means success reads items only from the request this call
        // made. The params map is assigned by reference, so later changes by the caller are
        // visible to it.
        final HotBannerApi api = new HotBannerApi();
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
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
