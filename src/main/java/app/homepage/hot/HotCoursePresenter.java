/*
 * Loads pages of hot courses for one category into a PagedView, optionally sorted. refresh, also
 * run by onStart, asks for page 1, and loadMore asks for a given page; both use loadPage, which
 * builds the query, adds the sort filter when one is set, and sends it through the
 * HotCourseRepository from createDataSource. The callback hides loading and shows data or an error
 * on the inherited view.
 */
package app.homepage.hot;

import android.text.TextUtils;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import com.library.util.JsonUtil;
import mvp.BasePresenter;
import mvp.BaseRepository;
import callback.DataCallback;
import mvp.PagedView;

public class HotCoursePresenter extends BasePresenter<PagedView, BaseRepository> {
    CategoryModel categoryModel;
    public String sortOrder;
    public int pageSize;

    public HotCoursePresenter(CategoryModel model, String sortOrder, int pageSize) {
        this.categoryModel = model;
        this.sortOrder = sortOrder;
        this.pageSize = pageSize;
    }

    @Override
    protected BaseRepository createDataSource() {
        return new HotCourseRepository();
    }

    void loadPage(int page, String cursor, final boolean reset) {
        // No view means no request and no loading indicator.
        if (view == null) return;
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        params.put("sub_channel_id", categoryModel.id);
        params.put("module", "hot_course");
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        // A null or empty sortOrder leaves extra_filter_params out entirely. For sortOrder "2" the
        // map is serialized by Gson to {"sort":2}, so sort travels as a JSON number inside a
        // string parameter.
        if (!TextUtils.isEmpty(sortOrder)) {
            HashMap<String, Object> extraParams = new HashMap<>();
            // 1 is passed to parseInt as the fallback value for the sort.
            extraParams.put("sort", NumberUtil.parseInt(sortOrder, 1));
            params.put("extra_filter_params", JsonUtil.getGsonInstance().toJson(extraParams));
        }
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        repository.fetchList(params, new DataCallback<List<HotGroupInfo>>() {
            @Override
            public void success(List<HotGroupInfo> hotCourseInfos) {
                if (view != null) {
                    // The result is applied only if the view has no fragment or its fragment is
                    // still added; otherwise it is dropped and loading is not hidden.
                    if (view.getFragment() == null || view.getFragment().isAdded()) {
                        view.hideLoading();
                        view.showData(hotCourseInfos, reset);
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

    @Override
    public void onStart() {
        refresh();
    }

    public void loadMore(int page, String cursor) {
        UMULog.d(this + " loadMore: " + cursor);
        // reset is page > 1: loadMore(2, c) sends page 2 with reset true, and page 1 sends reset
        // false, as refresh does.
        loadPage(page, cursor, page > 1);
    }

    public void refresh() {
        loadPage(1, "", false);
    }

    @Override
    public void onDestroy() {

    }
}
