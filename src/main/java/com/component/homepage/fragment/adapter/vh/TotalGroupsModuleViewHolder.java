/*
 * Shows the recommended-course module as a list of hot groups loaded ten per page. The adapter's
 * load-more listener asks HotCourseRepository for the page after the one implied by the adapter's
 * item count. Page 1 or lower replaces the list, later pages are appended, and the module's data
 * then points at the adapter's items. Item taps go to the module listener, and bindData hides the
 * divider when the category guarantee is set.
 */
package com.component.homepage.fragment.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HotGroupAdapter;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.homepage.R;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resource.LanguageResources;

import app.homepage.hot.HotCourseRepository;

import callback.DataCallback;

/**
 * 推荐课程
 */
public class TotalGroupsModuleViewHolder extends BaseModuleViewHolder<HotGroupInfo> {
    /**
     * It is created only if still null in createAdapter, so a listener set from outside before the
     * adapter is built is used instead.
     */
    public AloneRecycleViewAdapter.LoadMoreListener loadMoreListener;

    public TotalGroupsModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
        setWatchAllText(itemView);
    }

    private void setWatchAllText(View itemView) {
        //查看全部 字符串国际化
        TextView moreTv = itemView.findViewById(R.id.tv_watch_all);
        //查看全部
        moreTv.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);

        watchAllView.setVisibility(View.GONE);
    }

    /**
     * The item count divided by the page size of 10, rounded down. 20 items give page 2, so the
     * next load asks for page 3; 25 items also give 2. Any count from 0 to 9 gives 0, so the next
     * request is page 1, which replaces the list.
     */
    public int getCurrentPage() {
        if (adapter == null) return 1;
        else return adapter.getDataCount() / 10;
    }

    @Override
    public void bindData(HomeModule module, boolean isCategoryGuaranteeSet) {
        super.bindData(module, isCategoryGuaranteeSet);

        if (dividerView != null) dividerView.setVisibility(isCategoryGuaranteeSet ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<HotGroupInfo> createAdapter() {
        if (loadMoreListener == null) {
            loadMoreListener = new AloneRecycleViewAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // module is read when load-more fires, so the request uses the module bound at
                    // that moment.
                    loadData(module, getCurrentPage() + 1);
                }
            };
        }

        BaseRecyclerViewAdapter<HotGroupInfo> adapter = new HotGroupAdapter(activity, recyclerView, loadMoreListener, false);
        adapter.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<HotGroupInfo>() {
            @Override
            public void onItemClick(int position, HotGroupInfo elem) {
                UMULog.d("setOnItemClickListener..."+elem+" "+moduleListener);
                if (moduleListener != null) moduleListener.onItemClick(module, elem);
            }
        });
        // This page size must match the 10 used in getCurrentPage and in loadData's size
        // parameter, or the computed page numbers stop lining up with the loaded items.
        int size = 10;
        adapter.setPageSize(size);

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return super.createItemDecoration();
    }

    private void loadData(HomeModule module, final int page) {
        UMULog.d(this + " loadData: " + page + " -- " + module.data);

        HotCourseRepository repo = new HotCourseRepository();

        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        // module.categoryModel must be set, because its id is read here without a null check.
        params.put("sub_channel_id", module.categoryModel.id);
        params.put("module", module.module);
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");

        int size = 10;
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));

        repo.fetchList(params, new DataCallback<List<HotGroupInfo>>() {
            @Override
            public void success(List<HotGroupInfo> data) {
                if (adapter != null && module != null) {
                    //第一页时覆盖原有数据
                    if (page <= 1) {
                        // On page 1 or lower the old items are cleared and replaced; higher pages
                        // are appended. Either way module.data is then set to the adapter's item
                        // list, so the module and the adapter share one list.
                        if (adapter.getItems() != null) adapter.getItems().clear();

                        adapter.setData(data);
                    } else {
                        adapter.appendData(data);
                    }
                    module.data = adapter.getItems();
                }
            }

            @Override
            public void failure(String code, String errorMsg) {
                if (adapter != null && module != null) {
                    // On failure the same branches run with an empty list. A first page ends up
                    // empty, and a later page keeps what was already loaded.
                    List<HotGroupInfo> tmpList = new ArrayList<HotGroupInfo>();
                    if (page <= 1) {
                        if (adapter.getItems() != null) adapter.getItems().clear();

                        adapter.setData(tmpList);
                    } else {
                        adapter.appendData(tmpList);
                    }
                    module.data = adapter.getItems();
                }
            }

            @Override
            public void end() {
            }
        });
    }
}
