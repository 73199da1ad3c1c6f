/*
 * Tablet layout for a program section: a title, a statistics line showing the root id, a "watch
 * all (total)" action that opens the share web page for the bound item, and a flexbox grid of
 * cards. bind fills the header and then updateItems brings the card views in line with the
 * adapter's item count. Existing card views are reused across binds, so rebinding only adds or
 * removes the difference.
 */
package com.melsanor.homepage.homepage.component.program.view;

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
import com.melsanor.widget.atomic.UmuTextView;

import app.homepage3.HomePageDividerHelper;

import app.homepage.program.ProgramSectionModelAdapter;

import app.resource.LanguageResources;

import app.share.GroupShareHelper;

public class HomePageProgramPadViewHolder extends HomePageViewHolder<ProgramSectionModelAdapter> {

    private final TextView titleView;

    private final UmuTextView staticsView;

    private final TextView actionView;

    private final FlexboxLayout cardLayout;

    /**
     * Width given to each new card; zero means it has not been measured yet.
     */
    private int itemWidth;

    private ProgramSectionModelAdapter item;

    public HomePageProgramPadViewHolder(@NonNull ViewGroup group) {
        super(group, R.layout.homepage_component_program_card_layout_pad);

        this.titleView = itemView.findViewById(R.id.titleView);
        this.staticsView = itemView.findViewById(R.id.homepage_program_statics);
        this.actionView = itemView.findViewById(R.id.titleActionView);
        // The listener reads item when tapped, so it opens the page for whichever adapter was
        // bound last.
        this.actionView.setOnClickListener(v -> openProgramList(itemView.getContext()));

        this.cardLayout = itemView.findViewById(R.id.cardLayout);
    }

    private HomePageInfoPadItemView createItemView(@NonNull Context context) {
        return new HomePageInfoPadItemView(context);
    }

    private String extractTitle(@NonNull ProgramSectionModelAdapter data) {
        return data.getTitle();
    }

    /**
     * Joins the localized "watch all" text with the total number formatted into the parentheses
     * string.
     */
    private String buildActionText(@NonNull ProgramSectionModelAdapter data) {
        return LanguageResources.getString(com.library.base.R.string.watch_all)
                + LanguageResources.getFormattedString(com.melsanor.R.string.parentheses, data.getTotalNum());
    }

    private void openProgramList(@NonNull Context context) {
        GroupShareHelper.openShareWebPage(context, item);
    }

    private void updateItems() {
        int childOld = cardLayout.getChildCount();
        int childNew = item.getItemCount();

        // Trims or grows the children to match the item count; for example, 5 children and 3 items
        // removes the last 2, starting at index 3.
        if (childOld > childNew) {
            int count = childOld - childNew;
            cardLayout.removeViews(childNew, count);
        }
        else if (childNew > childOld) {
            int count = childNew - childOld;
            for (int i = 0; i < count; i++) {
                HomePageInfoPadItemView itemView = createItemView(this.itemView.getContext());
                // Each new card takes itemWidth, which is why bind measures the width before
                // calling updateItems.
                itemView.setLayoutParams(new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                cardLayout.addView(itemView);
            }
        }

        childOld = cardLayout.getChildCount();
        for (int i = 0; i < childOld; i++) {
            // The cast relies on every child of cardLayout being a HomePageInfoPadItemView, as
            // updateItems adds; children are bound by index to the adapter's items.
            HomePageInfoPadItemView infoView = (HomePageInfoPadItemView) cardLayout.getChildAt(i);
            infoView.bind(item.getItem(i));
        }
    }

    @Override
    public void bind(@NonNull ProgramSectionModelAdapter data) {
        this.item = data;

        this.titleView.setText(extractTitle(data));

        String actionText = buildActionText(data);
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
        }

        // 卡片宽度只计算一次
        if (itemWidth == 0) {
            // applyDivider works out the card width from the parent group and cardLayout and
            // returns it.
            itemWidth = HomePageDividerHelper.applyDivider(group, cardLayout);
        }

        staticsView.setText(data.getRootId());

        // Called last, after item and itemWidth are set, since updateItems reads both.
        updateItems();
    }
}
