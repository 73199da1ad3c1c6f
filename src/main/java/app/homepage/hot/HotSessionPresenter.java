/*
 * Loads pages of hot sessions for one category into a PagedView, optionally filtered by session
 * category. onStart runs refresh for page 1, and loadMore loads a given page; both pass through
 * loadPage, which builds the query, adds the filter when set, and calls the HotSessionRepository
 * from createDataSource. The callback hides loading and shows the data or an error on the
 * inherited view.
 */
package app.homepage.hot;

import android.text.TextUtils;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import com.library.util.JsonUtil;
import mvp.BasePresenter;
import mvp.BaseRepository;
import callback.DataCallback;
import mvp.PagedView;

public class HotSessionPresenter extends BasePresenter<PagedView, BaseRepository> {
    public CategoryModel categoryModel;
    public String filterValue;
    public int pageSize;

    /**
     * The categoryId argument is stored as filterValue and later sent as session_category,
     * separate from categoryModel, whose id is the sub_channel_id.
     */
    public HotSessionPresenter(CategoryModel model, String categoryId, int pageSize) {
        this.categoryModel = model;
        this.filterValue = categoryId;
        this.pageSize = pageSize;
    }

    @Override
    protected BaseRepository createDataSource() {
        return new HotSessionRepository();
    }

    void loadPage(int page, String cursor, final boolean reset) {
        // Without a view nothing is requested and no loading state starts.
        if (view == null) return;
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        params.put("sub_channel_id", categoryModel.id);
        params.put("module", "hot_session");
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        // A null or empty filterValue sends no extra_filter_params. For filterValue "5" Gson turns
        // the map into {"session_category":5}, sent as one string value; 1 is the fallback passed
        // to parseInt.
        if (!TextUtils.isEmpty(filterValue)) {
            HashMap<String, Object> extraParams = new HashMap<>();
            extraParams.put("session_category", NumberUtil.parseInt(filterValue, 1));
            params.put("extra_filter_params", JsonUtil.getGsonInstance().toJson(extraParams));
        }
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        repository.fetchList(params, new DataCallback<List<HotSessionInfo>>() {
            @Override
            public void success(List<HotSessionInfo> hotSessionInfos) {
                if (view != null) {
                    // Data reaches the view only if it has no fragment or its fragment is still
                    // added; otherwise the page is dropped and loading stays on.
                    if (view.getFragment() == null || view.getFragment().isAdded()) {
                        view.hideLoading();
                        view.showData(hotSessionInfos, reset);
                    }
                }
            }

            @Override
            public void failure(String err_code, String err_msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showError();
                }
            }

            @Override
            public void end() {

            }
        });
    }

    public void loadMore(int page, String cursor) {
        UMULog.d(this + " loadMore: " + cursor);
        // reset follows page > 1: loadMore(4, c) sends page 4 with reset true, and refresh sends
        // page 1 with reset false.
        loadPage(page, cursor, page > 1);
    }

    @Override
    public void onStart() {
        refresh();
    }

    public void refresh() {
        loadPage(1, "", false);
    }

    @Override
    public void onDestroy() {

    }
}
