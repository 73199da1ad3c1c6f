/*
 * Implements the group student calls. Each call fills a request body, sends it through ApiAgent
 * and relays end, failure and success to the caller's DataCallback. Both calls ask for page 1 with
 * size 10.
 */
package group3;

import com.library.util.Res;
import com.melsanor.http.api.body.ApiStudentManageList;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

public class GroupStudentModelImpl implements GroupStudentModel {

    @Override
    public void onDestroy() {
    }

    /**
     * On success the caller gets back the same body object that was sent, so results are read from
     * its fields. A null callback makes every event a no-op.
     */
    @Override
    public void getGroupStudents(String groupId, DataCallback<ApiStudentManageList> _callback) {
        ApiStudentManageList body = new ApiStudentManageList();
        body.groupId = groupId;
        body.page = "1"; // 获取固定前10个
        body.size = "10";
        // start() is left empty, so no loading state is signalled from here.
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                if (_callback != null) _callback.end();
            }

            // Only the call and code reach the caller; the description string is not passed on.
            @Override
            public void failure(String call, String code, String description) {
                if (_callback != null) _callback.failure(call, code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                if (_callback != null) _callback.success(body);
            }
        });
    }

    /**
     * Same flow as getGroupStudents, except that rank_type is also set on the body. The body
     * handed to success is again the request object itself.
     */
    @Override
    public void getGroupRankList(String group_id, @Res.CourseBoard int rank_type, DataCallback<ApiGroupStudentRankList> _callback) {
        final ApiGroupStudentRankList body = new ApiGroupStudentRankList();
        body.group_id = group_id;
        body.rank_type = rank_type;
        body.page = "1"; // 获取固定前10个
        body.size = "10";
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                if (_callback != null) _callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if (_callback != null) _callback.failure(call, code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                if (_callback != null) _callback.success(body);
            }
        });
    }
}
