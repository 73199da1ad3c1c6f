/*
 * Shows a paged list of learning circles for one category; a tap opens the circle's share page and
 * clears its unread-topic count. The presenter is built from the category and page size. onReady
 * runs on first load and from the adapter's load-more listener, and asks the presenter for the
 * next page by page number and last item id. A tap marks the circle read on the server only while
 * it still has unread topics, then zeroes the count locally and redraws that row.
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

import com.component.homepage.api.hot.LearningCircleStatusApi;
import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.adapter.HotLearnCircleAdapter;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.fragment.XBaseMvpListFragment;
import com.melsanor.business.widget.recycle.DividerItemDecoration;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import app.density.DensityUtil;
import app.dispatch2.RouteNavigator;
import app.homepage.hot.RecommendCirclePresenter;
import app.resource.LanguageResources;
import ui.settings.item.WebTitleItem;

/**
 * Description:
 * 热拍课程-学圈 模块
 */
public class HotLearnCircleFragment extends XBaseMvpListFragment<RecommendCirclePresenter, HotLearnCircleInfo> {
    /**
     * Assigned by newInstance, not through arguments; createPresenter passes it to the presenter.
     */
    public CategoryModel category;

    public static HotLearnCircleFragment newInstance(CategoryModel category) {
        HotLearnCircleFragment fragment = new HotLearnCircleFragment();
        fragment.category = category;
        return fragment;
    }

    @Override
    public void onLoadEnd() {
        super.onLoadEnd();
    }

    @Override
    public void onReady() {
        super.onReady();
        if (presenter != null) {
            // Asks for the page after those already loaded, with the last circle's id as a cursor.
            // For example, it asks for page 2 after circle 31 once one page is in.
            presenter.loadMore(getPageCount() + 1, getLastItemId());
        }
    }

    @Override
    public RecommendCirclePresenter createPresenter() {
        return new RecommendCirclePresenter(category, getPageSize());
    }

    @Override
    public BaseRecyclerViewAdapter<HotLearnCircleInfo> createAdapter() {
        HotLearnCircleAdapter adapter = new HotLearnCircleAdapter((BaseActivity) getActivity(), getRecyclerView(), new AloneRecycleViewAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                onReady();
            }
        });
        // The order matters: markTopicRead checks the unread count before the next line resets it
        // to "0", so resetting first would skip the server call. The count is cleared locally
        // without waiting for that call.
        adapter.setItemClickListener((position, item) -> {
            shareCircle(item);
            markTopicRead(item);
            item.topicUnreadCount = "0";
            // Redraws only this row so the cleared count shows at once.
            adapter.refreshItem(item);
        });
        return adapter;
    }

    @Override
    public ViewGroup createEmptyView() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_learn_circle_empty, null);
        // Inflated without a parent, and the layout's root must be a ViewGroup for the cast.
        TextView tvContent = view.findViewById(R.id.public_hint_empty);
        tvContent.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_empty));
        return (ViewGroup) view;
    }

    @Override
    public int getPageSize() {
        return super.getPageSize();
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        // A vertical Grey3 divider with 16dp offsets above and below, converted to pixels for the
        // screen density.
        int color = getContext().getResources().getColor(com.melsanor.support.ui.R.color.Grey3);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), 1, LinearLayout.VERTICAL, color);
        itemDecoration.setTopOffset(DensityUtil.dipToPx(getContext(), 16));
        itemDecoration.setBottomOffset(DensityUtil.dipToPx(getContext(), 16));
        itemDecoration.setFooterCount(1);
        return itemDecoration;
    }

    public String getLastItemId() {
        List<HotLearnCircleInfo> data = getData();
        // Gives an empty string when nothing is loaded yet, and otherwise the last circle's id as
        // text.
        return data == null || data.isEmpty() ? "" : data.get(data.size() - 1).id + "";
    }

    public void shareCircle(@NonNull HotLearnCircleInfo item) {
        // Opens the circle's share URL with its title as the page title. Does nothing while no
        // activity is attached.
        if (null == activity || item == null) return;
        WebTitleItem webTitleItem = new WebTitleItem();
        webTitleItem.setTitle(item.shareUrl);
        webTitleItem.setWebTitle(item.title);
        RouteNavigator.openWithExtras(activity, item.shareUrl, webTitleItem);
    }

    public void markTopicRead(HotLearnCircleInfo info) {
        // Sends the request only when the count parses to a nonzero number: "3" sends it and "0"
        // does not. 0 is also the fallback value given to parseInt.
        if (info == null || NumberUtil.parseInt(info.topicUnreadCount, 0) == 0) {
            return;
        }

        LearningCircleStatusApi api = new LearningCircleStatusApi();
        api.params = new HashMap<>();
        // The body names the circle by id and uses type 1 for this status change.
        api.params.put("circle_id", String.valueOf(info.id));
        api.params.put("type", String.valueOf(1));
        // Every callback is empty, so the outcome is ignored and the local count stays cleared
        // even if the call fails.
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
            }

            @Override
            public void success(String code, String message, ApiObj data) {
            }

            @Override
            public void failure(String code, String message, String extra) {
            }

            @Override
            public void end() {
            }
        });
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
