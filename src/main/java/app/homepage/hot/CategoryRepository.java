/*
 * Fetches the category module list: fetchList attaches the caller's params to a new
 * CategoryModuleApi, sends its request through ApiAgent, and relays the outcome to the
 * DataCallback. end and success call the callback without a null check, so callers are expected to
 * pass one.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.CategoryModuleApi;
import com.component.homepage.api.model.CategoryModel;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class CategoryRepository implements BaseRepository<CategoryModel> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<CategoryModel>> callback) {
        // Each call gets its own api, so success reads the items of the request it made.
        final CategoryModuleApi api = new CategoryModuleApi();
        api.params = params;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                callback.end();
            }

            @Override
            public void success(String msg, String status, ApiObj obj) {
                callback.success(api.items);
            }

            @Override
            public void failure(String err_code, String err_msg, String hint) {
                // The hint argument is not passed on; DataCallback takes only code and message.
                if (callback != null) {
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
