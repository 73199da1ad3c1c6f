/*
 * Loads pages of hot comments for one category into a PagedView. onStart calls refresh, which
 * requests page 1, and loadMore requests a given page; both go through loadPage, which builds the
 * query and passes it to the HotCommentRepository returned by createDataSource. The callback then
 * hides loading and shows the data or an error on the inherited view.
 */
package app.homepage.hot;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import mvp.BasePresenter;
import mvp.BaseRepository;
import callback.DataCallback;
import mvp.PagedView;

public class HotCommentPresenter extends BasePresenter<PagedView, BaseRepository> {
    public CategoryModel categoryModel;
    public int pageSize;

    public HotCommentPresenter(CategoryModel model, int pageSize) {
        this.categoryModel = model;
        this.pageSize = pageSize;
    }

    @Override
    protected BaseRepository createDataSource() {
        return new HotCommentRepository();
    }

    void loadPage(int page, String cursor, final boolean reset) {
        // Without an attached view no request is sent and no loading state is shown.
        if (view == null) return;
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        // categoryModel must be non-null, because its id is sent with every page.
        params.put("sub_channel_id", categoryModel.id);
        params.put("module", "hot_comment");
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        repository.fetchList(params, new DataCallback<List<HotCommentInfo>>() {
            @Override
            public void success(List<HotCommentInfo> hotCommentInfos) {
                if (view != null) {
                    // Data is shown when the view has no fragment or its fragment is still added;
                    // otherwise the result is dropped and loading stays visible.
                    if (view.getFragment() == null || view.getFragment().isAdded()) {
                        view.hideLoading();
                        view.showData(hotCommentInfos, reset);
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
        // reset is true only past page 1: loadMore(3, c) sends page 3 with reset true, while
        // loadMore(1, c) sends page 1 with reset false.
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
