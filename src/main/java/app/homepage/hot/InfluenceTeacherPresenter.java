/*
 * Loads pages of influential teachers for one category into a PagedView. onStart calls refresh for
 * page 1 and loadMore fetches a given page; both go through loadPage, which builds the query and
 * passes it to the InfluenceTeacherRepository from createDataSource. The callback hides loading
 * and shows the teachers or an error on the inherited view.
 */
package app.homepage.hot;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import mvp.BasePresenter;
import mvp.BaseRepository;
import callback.DataCallback;
import mvp.PagedView;

public class InfluenceTeacherPresenter extends BasePresenter<PagedView, BaseRepository> {
    public CategoryModel categoryModel;
    public int pageSize;

    public InfluenceTeacherPresenter(CategoryModel model, int pageSize) {
        this.categoryModel = model;
        this.pageSize = pageSize;
    }

    @Override
    protected BaseRepository createDataSource() {
        return new InfluenceTeacherRepository();
    }

    void loadPage(int page, String cursor, final boolean reset) {
        // With no view attached no request is made and loading is not shown.
        if (view == null) return;
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        // categoryModel must be set, since its id is part of every request.
        params.put("sub_channel_id", categoryModel.id);
        params.put("module", "influence_teacher");
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));
        repository.fetchList(params, new DataCallback<List<TeacherInfo>>() {
            @Override
            public void success(List<TeacherInfo> influenceTeacherInfos) {
                if (view != null) {
                    // The list is shown only if the view has no fragment or its fragment is still
                    // added; otherwise it is dropped and loading is not hidden.
                    if (view.getFragment() == null || view.getFragment().isAdded()) {
                        view.hideLoading();
                        view.showData(influenceTeacherInfos, reset);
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
        // reset is page > 1: loadMore(2, c) sends page 2 with reset true, while page 1 gives reset
        // false, the same as refresh.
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
