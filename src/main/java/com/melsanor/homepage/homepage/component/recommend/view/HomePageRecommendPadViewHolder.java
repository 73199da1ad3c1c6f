/*
 * Binds a recommendation section to the tablet card layout. bind stores the model, fills the title
 * row, and works out a card width once. It then calls refreshCards, which grows or trims the
 * FlexboxLayout's children to match the model's item count and binds each child to the item at the
 * same index. The "more" click handler passes the stored model to
 * HomePageRecommendRouter.openPreview.
 */
package com.melsanor.homepage.homepage.component.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoPadItemView;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import app.homepage3.HomePageDividerHelper;
import app.homepage.recommend.RecommendSectionViewModel;

/**
 * 推荐模块
 *
 */
public class HomePageRecommendPadViewHolder extends HomePageViewHolder<RecommendSectionViewModel> {
    private final TextView titleView;
    private final TextView actionView;
    private final View titleLayout;
    private final FlexboxLayout cardLayout;

    /**
     * Stays 0 until HomePageDividerHelper.applyDivider returns a non-zero width. bind asks again
     * on every call while it is 0 and never recomputes it afterwards.
     */
    private int itemWidth;
    /**
     * The model from the most recent bind, read by refreshCards and by the click handler.
     */
    private RecommendSectionViewModel model;

    public HomePageRecommendPadViewHolder(@NonNull ViewGroup g) {
        super(g, R.layout.homepage_component_common_card_layout_pad);

        this.titleView = itemView.findViewById(R.id.titleView);
        this.actionView = itemView.findViewById(R.id.titleActionView);
        // The lambda reads this.model at click time, so it opens the section from the latest bind,
        // not the one current when the holder was built.
        this.actionView.setOnClickListener(v -> this.openDetail(this.itemView.getContext()));
        this.titleLayout = itemView.findViewById(R.id.titleLayoutContent);

        this.cardLayout = itemView.findViewById(R.id.cardLayout);
    }

    private HomePageInfoPadItemView createItemView(@NonNull Context c) {
        return new HomePageInfoPadItemView(c);
    }

    private String resolveTitle(@NonNull RecommendSectionViewModel m) {
        return m.getTitle();
    }

    private String resolveAction(@NonNull RecommendSectionViewModel m) {
        return m.getMoreLabel();
    }

    private void openDetail(@NonNull Context ctx) {
        HomePageRecommendRouter.openPreview(ctx, this.model);
    }

    /**
     * Reuses existing child views. For example, 5 children and 3 items removes the children at
     * indexes 3 and 4, while 2 children and 4 items appends 2 new views. Each child is then bound
     * to model.getItem(i) by index. This needs model to be set, so it runs from bind after the
     * field is assigned.
     */
    private void refreshCards() {
        int cCount = cardLayout.getChildCount();
        int mCount = model.getItemCount();
        if (cCount > mCount) {
            // child > model
            cardLayout.removeViews(mCount, cCount - mCount);
        } else if (mCount > cCount) {
            // model > child
            int diff = mCount - cCount;
            for (int i = 0; i < diff; i++) {
                HomePageInfoPadItemView ci = createItemView(itemView.getContext());
                // New children take the width cached in bind(), with the height set to
                // WRAP_CONTENT. A width of 0 here means bind() has not yet measured it.
                ci.setLayoutParams(new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                cardLayout.addView(ci);
            }
        }

        // Read again after the add or remove, so the binding loop covers exactly as many children
        // as the model has items.
        cCount = cardLayout.getChildCount();
        for (int i = 0; i < cCount; i++) {
            // The cast assumes every child of cardLayout is a HomePageInfoPadItemView, as the ones
            // added by createItemView are.
            HomePageInfoPadItemView ci = (HomePageInfoPadItemView) cardLayout.getChildAt(i);
            ci.bind(model.getItem(i));
        }
    }

    @Override
    public void bind(@NonNull RecommendSectionViewModel m) {
        this.model = m;

        String title = resolveTitle(m);
        this.titleView.setText(title);
        String more = resolveAction(m);
        // TextUtils.isEmpty treats null and "" alike, so a missing label hides the action.
        if (TextUtils.isEmpty(more)) {
            this.actionView.setVisibility(View.GONE);
        } else {
            this.actionView.setVisibility(View.VISIBLE);
            this.actionView.setText(more);
        }
        // The whole title row is hidden only when both title and label are empty, e.g. title ""
        // and label null.
        this.titleLayout.setVisibility(
                TextUtils.isEmpty(title) && TextUtils.isEmpty(more) ? View.GONE : View.VISIBLE);

        // The width is computed once per holder and then reused. Children created before it is set
        // take it in HomePageDividerHelper.applyDivider.
        if (itemWidth == 0) {
            itemWidth = HomePageDividerHelper.applyDivider(this.group, this.cardLayout);
        }

        refreshCards();
    }
}
