/*
 * Shows a paged list of hot group items for one category. The static factory stores the category
 * and its id, and createPresenter passes them to the presenter together with the page size. Both
 * the first load in onReady and the adapter's load-more callback ask the presenter for the next
 * page, using the number of pages loaded so far plus one and the id of the last item as the
 * cursor. Item clicks go to an optional outside listener. After the view is created, a divider
 * decoration is added and the recycled view pool for view type 0 is enlarged.
 */
package com.component.homepage.hot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.homepage.hot.HotCoursePresenter;
import app.resource.LanguageResources;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.adapter.HotGroupAdapter;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.common.fragment.XBaseMvpListFragment;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.componentservice.R;

import java.util.List;

public class HotGroupFragment extends XBaseMvpListFragment<HotCoursePresenter, HotGroupInfo> {
    public CategoryModel category;
    public String categoryId = "";

    private ItemClickListener itemClickListener;

    /**
     * createPresenter reads both fields, so the factory assigns them right after construction
     * instead of leaving the defaults.
     */
    public static HotGroupFragment newInstance(CategoryModel category, String categoryId) {
        HotGroupFragment hotFragment = new HotGroupFragment();
        hotFragment.category = category;
        hotFragment.categoryId = categoryId;
        return hotFragment;
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
    }

    @Override
    public void onReady() {
        super.onReady();
        // The presenter may not exist yet, and then no page is requested.
        if (presenter != null) {
            // Requests one page past those already loaded. For example, after 2 pages whose last
            // item has id "x", it asks for page 3 with "x".
            this.presenter.loadMore(getPageCount() + 1, getLastId());
        }
    }

    @Override
    public BaseRecyclerViewAdapter createAdapter() {
        // Load-more goes through onReady, so scrolling to the end uses the same request path as
        // the first load.
        BaseRecyclerViewAdapter adapter = new HotGroupAdapter((BaseActivity) this.getActivity(), this.getRecyclerView(), new AloneRecycleViewAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                HotGroupFragment.this.onReady();
            }
        });
        // Only the clicked item is forwarded; its position is dropped. A click does nothing when
        // no listener is set.
        adapter.setItemClickListener((BaseRecyclerViewAdapter.OnItemClickListener<HotGroupInfo>) (position, course) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(course);
            }
        });
        return adapter;
    }

    @Override
    public ViewGroup createEmptyView() {
        // The empty layout is inflated without a parent, and its hint text comes from the language
        // resources.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.getActivity()).inflate(com.melsanor.homepage.R.layout.homepage_layout_course_empty, null);
        ((TextView) viewGroup.findViewById(com.melsanor.homepage.R.id.public_hint_empty_tv)).setText(LanguageResources.getString(R.string.public_hint_empty));
        return viewGroup;
    }

    @Override
    public int getPageSize() {
        return super.getPageSize();
    }

    @Override
    public HotCoursePresenter createPresenter() {
        return new HotCoursePresenter(this.category, this.categoryId, this.getPageSize());
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // The divider is drawn in Grey3, with a 16dp offset above and below converted to pixels.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 1, 1, this.getContext().getResources().getColor(com.melsanor.support.ui.R.color.Grey3));
        decoration.setTopOffset(DensityUtil.dpToPx(this.getContext(), 16.0F));
        decoration.setBottomOffset(DensityUtil.dpToPx(this.getContext(), 16.0F));
        decoration.setFooterCount(1);
        return decoration;
    }

    public String getLastId() {
        List<HotGroupInfo> list = this.getData();

        // Returns the id of the last loaded item, or an empty string when the list is null or
        // empty.
        return list != null && !list.isEmpty() ? list.get(list.size() - 1).id : "";
    }

    /**
     * Set this before the user clicks; only the latest listener is kept.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(HotGroupInfo course);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView.ItemDecoration decor = createItemDecoration();
        if (decor != null) {
            getRecyclerView().addItemDecoration(decor);
        }
        // Keeps up to 20 detached views of type 0 for reuse instead of the pool's smaller default.
        getRecyclerView().getRecycledViewPool().setMaxRecycledViews(0, 20);
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
