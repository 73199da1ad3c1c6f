/*
 * Loads a group's student list and ranking list side by side and shows them in GroupStudentView.
 * reloadAll clears the rank cache, resets two flags and starts both requests. Each success sets
 * its flag, and tryFinishLoading reveals the content only when both flags are set; any failure
 * just hides the loading indicators. Rankings are cached per type, so returning to a type already
 * fetched needs no request.
 */
package group3;

import android.util.SparseArray;

import com.library.util.Res;
import com.melsanor.bean.GroupStudentRankListWrap;
import com.melsanor.http.api.body.ApiStudentManageList;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.model.StudentIntegral;
import com.melsanor.model.StudentManagePeople;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ValueCallback2;
import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

public class GroupStudentPresenter extends BasePresenter<GroupStudentView, GroupStudentModel> {
    /**
     * rankLoaded and studentsLoaded are set by reloadAll's callbacks, and both must be true before
     * showContent runs.
     */
    private boolean rankLoaded;
    private boolean studentsLoaded;
    private final String groupId;
    /**
     * Ranking lists keyed by CourseBoard type. Entries are added on each successful fetch and
     * removed only by reloadAll.
     */
    private SparseArray<GroupStudentRankListWrap> rankCache;

    public GroupStudentPresenter(String groupId) {
        this.groupId = groupId;
        rankCache = new SparseArray<>();
    }

    /**
     * The callback reports true only while the view is attached. If the view is gone when data
     * arrives, the callback is never called, so studentsLoaded stays false for that round.
     */
    private void loadStudents(final ValueCallback2<Boolean> callback) {
        model.getGroupStudents(groupId, new DataCallback<ApiStudentManageList>() {
            @Override
            public void end() {

            }

            @Override
            public void failure(String _statusCode, String _descMsg) {
                if (callback != null) callback.callback(false);
            }

            @Override
            public void success(ApiStudentManageList data) {
                if (null != view) {
                    ArrayList<StudentManagePeople> list = data.students;
                    int totalNum = data.totalNum;
                    int completeNum = data.completeNum;
                    int unCompleteNum = data.unCompleteNum;
                    view.showStudents(totalNum, completeNum, unCompleteNum, list);
                    if (callback != null) callback.callback(true);
                }
            }
        });
    }

    private void onRequestFailed() {
        hideLoading();
    }

    private void onRequestSucceeded() {
        hideLoading();
    }

    /**
     * Dismisses both the helper's loading indicator and the view's own indicator. It runs on
     * success and on failure alike.
     */
    private void hideLoading() {
        if (null == view) return;
        ApiCallbackHelper.dismissLoading(view);
        view.hideLoading();
    }

    /**
     * Example: ranks arrive first, so rankLoaded is true and studentsLoaded is false, and nothing
     * happens. When the students arrive, the second call sees both flags true and shows the
     * content. A failed request leaves its flag false, so that round never shows content.
     */
    private void tryFinishLoading() {
        if (null == view) return;
        if (rankLoaded && studentsLoaded) {
            onRequestSucceeded();
            view.showContent();
        }
    }

    @Override
    protected GroupStudentModel createModel() {
        return new GroupStudentModelImpl();
    }

    /**
     * A cache hit answers at once with true. A miss sends a request, with an optional loading
     * indicator that end() dismisses. The cache-hit path calls view without a null check, so it
     * needs an attached view.
     */
    public void loadRankList(final boolean showLoading, @Res.CourseBoard int type, final ValueCallback2<Boolean> callback) {
        GroupStudentRankListWrap wrap = rankCache.get(type);
        if (wrap != null) {
            view.showRankList(type, wrap.totalNum, wrap.students);
            if (callback != null) callback.callback(true);
        } else {
            if (showLoading) ApiCallbackHelper.showLoading(view);
            model.getGroupRankList(groupId, type, new DataCallback<ApiGroupStudentRankList>() {
                @Override
                public void end() {
                    if (showLoading) ApiCallbackHelper.dismissLoading(view);
                }

                @Override
                public void failure(String _statusCode, String _descMsg) {
                    if (callback != null) callback.callback(false);
                }

                @Override
                public void success(ApiGroupStudentRankList data) {
                    if (null != view) {
                        List<StudentIntegral> list = data.students;
                        int totalNum = data.totalNum;
                        rankCache.put(type, new GroupStudentRankListWrap(totalNum, list));
                        view.showRankList(type, totalNum, list);
                        if (callback != null) callback.callback(true);
                    }
                }
            });
        }
    }

    /**
     * The shared indicator is shown once here. loadRankList is passed false so it does not show a
     * second one. The flags are reset before both requests, so values left from an earlier round
     * cannot complete this one.
     */
    public void reloadAll(boolean showLoading, @Res.CourseBoard int type) {
        rankCache.clear();

        if (showLoading) ApiCallbackHelper.showLoading(view);
        rankLoaded = studentsLoaded = false;

        loadRankList(false, type, result -> {
            if (result == null || !result) {
                onRequestFailed();
            } else {
                rankLoaded = true;
                tryFinishLoading();
            }
        });

        loadStudents(result -> {
            if (result == null || !result) {
                onRequestFailed();
            } else {
                studentsLoaded = true;
                tryFinishLoading();
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
