/*
 * Loads pages of recommended learning circles for one category into a PagedView. onStart runs
 * refresh for page 1 and loadMore loads a given page; both use loadPage, which builds the query
 * and passes it to the RecommendCircleRepository from createDataSource. The callback hides loading
 * and shows the circles or an error on the inherited view.
 */
package app.homepage.hot;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import mvp.BasePresenter;
import mvp.BaseRepository;
import callback.DataCallback;
import mvp.PagedView;

public class RecommendCirclePresenter extends BasePresenter<PagedView, BaseRepository> {
    public CategoryModel categoryModel;
    public int pageSize;

    public RecommendCirclePresenter(CategoryModel model, int pageSize) {
        this.categoryModel = model;
        this.pageSize = pageSize;
    }

    @Override
    protected BaseRepository createDataSource() {
        return new RecommendCircleRepository();
    }

    void loadPage(int page, String cursor, final boolean reset) {
        // Without a view the method returns before any request or loading state.
        if (view == null) return;
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        // categoryModel must be non-null, because its id is sent as sub_channel_id on every page.
        params.put("sub_channel_id", categoryModel.id);
        params.put("module", "recommend_circle");
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        repository.fetchList(params, new DataCallback<List<HotLearnCircleInfo>>() {
            @Override
            public void success(List<HotLearnCircleInfo> hotLearnCircleInfos) {
                if (view != null) {
                    // The data is shown only if the view has no fragment or its fragment is still
                    // added; otherwise it is discarded and loading stays on.
                    if (view.getFragment() == null || view.getFragment().isAdded()) {
                        view.hideLoading();
                        view.showData(hotLearnCircleInfos, reset);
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
        // reset is true only past page 1: loadMore(5, c) sends page 5 with reset true, and page 1
        // sends reset false, as refresh does.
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
