/*
 * Fetches influential teachers: fetchList sets the caller's params on a new TeacherApi, sends the
 * built request through ApiAgent, and forwards the items, an error or the end signal to the
 * DataCallback. Each forward is skipped if the callback is null.
 */
package app.homepage.hot;

import com.component.homepage.api.hot.TeacherApi;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import mvp.BaseRepository;
import callback.DataCallback;

public class InfluenceTeacherRepository implements BaseRepository<TeacherInfo> {
    @Override
    public void fetchList(HashMap<String, String> params, final DataCallback<List<TeacherInfo>> callback) {
        // One api per call, so success reads only this request's items; params are held by
        // reference, not copied.
        final TeacherApi api = new TeacherApi();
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
                    // DataCallback receives code and message only; the hint is not passed on.
                    callback.failure(err_code, err_msg);
                }
            }
        });
    }
}
