/*
 * Shows a paged list of comments for one category and opens a comment's share page when its row is
 * tapped. newInstance stores the category, createPresenter builds a HotCommentPresenter from it
 * and the page size, and onReady asks that presenter for the next page. The adapter's load-more
 * listener also calls onReady, so the first load and every later page go through the same request,
 * keyed by page number and the id of the last loaded comment.
 */
package com.melsanor.activity.hot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.adapter.HotCommentAdapter;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.common.fragment.XBaseMvpListFragment;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import app.density.DensityUtil;
import app.dispatch2.RouteNavigator;
import app.homepage.hot.HotCommentPresenter;
import app.resource.LanguageResources;
import ui.settings.item.WebTitleItem;

/**
 * Description:
 * 热拍课程-互动评论 模块
 */
public class HotCommentFragment extends XBaseMvpListFragment<HotCommentPresenter, HotCommentInfo> {
    /**
     * Set directly by newInstance rather than through fragment arguments; createPresenter reads
     * it.
     */
    public CategoryModel category;

    public static HotCommentFragment newInstance(CategoryModel category) {
        HotCommentFragment fragment = new HotCommentFragment();
        fragment.category = category;
        return fragment;
    }

    /**
     * Opens the comment's share URL through the router, with the URL as the item title and the
     * session title as the web page title. Does nothing while the fragment has no activity.
     */
    private void shareComment(@NonNull HotCommentInfo reviewInfo) {
        if (null == activity || reviewInfo == null) return;
        WebTitleItem item = new WebTitleItem() ;
        item.setTitle(reviewInfo.shareUrl);
        item.setWebTitle(reviewInfo.sessionTitle);
        RouteNavigator.openWithExtras(activity, reviewInfo.shareUrl, item);
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
    }

    @Override
    public void onReady() {
        super.onReady();
        if (presenter != null) {
            // Requests page count + 1 with the last item's id as a cursor. For example, after two
            // pages ending in comment 57 it asks for page 3 after "57".
            presenter.loadMore(getPageCount() + 1, getLastItemId());
        }
    }

    @Override
    public HotCommentPresenter createPresenter() {
        return new HotCommentPresenter(category, getPageSize());
    }

    @Override
    public BaseRecyclerViewAdapter createAdapter() {
        HotCommentAdapter adapter = new HotCommentAdapter((BaseActivity) getActivity(), getRecyclerView(), new AloneRecycleViewAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                onReady();
            }
        }, com.melsanor.homepage.R.layout.homepage_hot_comment_list_item);
        // A tap on any comment row opens its share page.
        adapter.setItemClickListener((position, reviewInfo) -> shareComment(reviewInfo));
        return adapter;
    }

    @Override
    public ViewGroup createEmptyView() {
        // Inflated without a parent, and the cast requires the layout's root to be a ViewGroup.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_empty, null);
        TextView tvContent = view.findViewById(R.id.public_hint_empty_tv);
        tvContent.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_empty));
        return (ViewGroup) view;
    }

    @Override
    public int getPageSize() {
        return super.getPageSize();
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // A vertical divider in Grey3 with 16dp offsets above and below, converted to pixels for
        // the screen's density.
        int color = getContext().getResources().getColor(com.melsanor.support.ui.R.color.Grey3);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, LinearLayout.VERTICAL, color);
        itemDecoration.setTopOffset(DensityUtil.dipToPx(getContext(), 16));
        itemDecoration.setBottomOffset(DensityUtil.dipToPx(getContext(), 16));
        itemDecoration.setFooterCount(1);
        return itemDecoration;
    }

    public String getLastItemId() {
        List data = getData();
        // An empty list gives an empty cursor, which the first request sends. Otherwise the last
        // comment's id is converted to a string.
        return data == null || data.isEmpty() ? "" : ((HotCommentInfo) data.get(data.size() - 1)).id + "";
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
        RecyclerView.ItemDecoration itemDecoration = this.createItemDecoration();
        if (itemDecoration != null) getRecyclerView().addItemDecoration(itemDecoration);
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
