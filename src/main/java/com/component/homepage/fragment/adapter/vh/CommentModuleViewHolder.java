/*
 * Module row that shows comments as a horizontal pager with a circle indicator. initView sets the
 * title, attaches a PagerSnapHelper and adjusts the list margins. Each bindData first runs the
 * base bind, then replaces the scroll listener. Only when an indicator exists and there is more
 * than one comment does it reset the indicator to page 0 and update it whenever scrolling stops.
 * No item decoration is used, and the layout is horizontal.
 */
package com.component.homepage.fragment.adapter.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.component.homepage.fragment.adapter.HotCommentAdapter;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.ui.indicator.CircleIndicator;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class CommentModuleViewHolder extends BaseModuleViewHolder<HotCommentInfo> {
    /**
     * These fields are assigned in initView, which the base constructor calls, so they carry no
     * initializers that would overwrite them afterwards.
     */
    PagerSnapHelper snapHelper;
    private CircleIndicator indicator;
    private RecyclerView.OnScrollListener scrollListener;

    public CommentModuleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);

        // The base bindData replaces this with the arrow-suffixed text once data is bound.
        TextView watchAllView = itemView.findViewById(com.melsanor.homepage.R.id.tv_watch_all);
        watchAllView.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
    }

    @Override
    public void initView(View itemView) {
        super.initView(itemView);

        titleView.setText(LanguageResources.getString(com.melsanor.homepage.R.string.hot_comment));
        indicator = itemView.findViewById(com.melsanor.homepage.R.id.indicator);
        snapHelper = new PagerSnapHelper();
        // The snap helper makes each scroll settle on a single comment, like a page.
        snapHelper.attachToRecyclerView(recyclerView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Top margin 0 and bottom margin 4dp.
        layoutParams.topMargin = DensityUtil.dpToPx(itemView.getContext(), 0);
        layoutParams.bottomMargin = DensityUtil.dpToPx(itemView.getContext(), 4);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(HomeModule model, boolean compactDivider) {
        super.bindData(model, compactDivider);
        // The old listener is removed so repeated binds do not stack listeners that all update the
        // indicator.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        // Read after super.bindData has handed the module data to the adapter.
        int commentCount = adapter.getDataCount();
        // With zero or one comment the indicator is not initialized and no listener is attached.
        if (indicator != null && commentCount > 1) {
            indicator.init(commentCount, 0);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // The indicator updates only when scrolling settles.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || indicator == null) {
                        return;
                    }

                    // The cast relies on createLayoutManager returning a LinearLayoutManager; -1
                    // (NO_POSITION) means no item is fully visible, and the indicator is then left
                    // unchanged.
                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (firstVisiblePosition != -1) {
                        indicator.setCurrentItem(firstVisiblePosition);
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @NonNull
    @Override
    protected BaseRecyclerViewAdapter<HotCommentInfo> createAdapter() {
        return new HotCommentAdapter(activity, recyclerView, false, com.melsanor.homepage.R.layout.homepage_module_comment_item);

    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returning null makes the base skip adding any decoration.
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal and not reversed, so positions run left to right to match the indicator
        // order.
        return new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
    }
}
