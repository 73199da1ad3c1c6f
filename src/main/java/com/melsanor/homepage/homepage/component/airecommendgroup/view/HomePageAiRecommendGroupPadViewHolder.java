package com.melsanor.homepage.homepage.component.airecommendgroup.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupItemViewModel;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupSectionViewModel;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import java.util.HashMap;

import app.homepage3.HomePageDividerHelper;

import app.dispatch2.RouteNavigator;

import app.resource.LanguageResources;

/**
 * Renders the AI recommendation section on pads: a title row with a watch-all action and a
 * FlexboxLayout of course cards. bind sets the header, works out the card width once through
 * HomePageDividerHelper, and then calls refreshItems. refreshItems grows or shrinks the card list
 * to match the section view model and rebinds each card in order. Cards are reused across binds,
 * so only the difference in count is created or removed. Tapping the action opens the
 * recommendation list route through RouteNavigator, with the section title as a parameter.
 */
public class HomePageAiRecommendGroupPadViewHolder extends HomePageViewHolder<HomePageAiRecommendGroupSectionViewModel> {
    private HomePageAiRecommendGroupSectionViewModel viewModel;

    private final TextView titleView;
    private final TextView titleActionView;
    private final FlexboxLayout cardLayout;

    /**
     * Width of each card in pixels. It is zero until the first bind computes it, and every card
     * added later uses it.
     */
    private int itemWidth;

    public HomePageAiRecommendGroupPadViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_common_card_layout_pad);
        this.titleView = itemView.findViewById(R.id.titleView);
        this.titleActionView = itemView.findViewById(R.id.titleActionView);
        // The listener reads viewModel at click time, so it uses the section from the latest bind.
        this.titleActionView.setOnClickListener(v -> this.openMore(this.itemView.getContext()));
        this.cardLayout = itemView.findViewById(R.id.cardLayout);
    }

    private HomePageAiRecommendGroupItemView createItemView(@NonNull Context context) {
        HomePageAiRecommendGroupItemView itemView = new HomePageAiRecommendGroupItemView(context);
        itemView.initViews(HomePageAiRecommendGroupItemView.ViewConfig.PAD);
        return itemView;
    }

    private String resolveTitle(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        return viewModel.getTitle();
    }

    /**
     * On pads the action is the localized watch-all text alone; the phone holder adds " >" after
     * it.
     */
    private String resolveActionText(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        return LanguageResources.getString(com.library.base.R.string.watch_all);
    }

    private void openMore(@NonNull Context context) {
        // The section title is passed as a route parameter so the opened list page can show the
        // same heading.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", this.viewModel.getTitle());
        RouteNavigator.openWithMap(context, "umu://homepage/ai-recommend-course", params);
    }

    private void refreshItems() {
        int oldCount = this.cardLayout.getChildCount();
        int newCount = viewModel.getItemCount();
        // With 5 cards and 3 items, removeViews(3, 2) drops the last two cards. With 3 cards and 5
        // items, the else branch adds two new cards at the end.
        if (oldCount > newCount) {
            this.cardLayout.removeViews(newCount, oldCount - newCount);
        } else if (newCount > oldCount) {
            int addCount = newCount - oldCount;
            for (int i = 0; i < addCount; i++) {
                HomePageAiRecommendGroupItemView itemView = this.createItemView(this.itemView.getContext());
                // New cards get the cached itemWidth and wrap their content height.
                itemView.setLayoutParams(new FlexboxLayout.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.cardLayout.addView(itemView);
            }
        }
        int count = this.cardLayout.getChildCount();
        // Every card is rebound, reused ones included, so card i always shows item i.
        for (int i = 0; i < count; i++) {
            HomePageAiRecommendGroupItemView itemView = (HomePageAiRecommendGroupItemView) this.cardLayout.getChildAt(i);
            HomePageAiRecommendGroupItemViewModel itemViewModel = viewModel.getItemViewModel(i);
            itemView.bind(itemViewModel);
        }
    }

    @Override
    public void bind(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        this.viewModel = viewModel;
        this.titleView.setText(this.resolveTitle(this.viewModel));
        String actionText = this.resolveActionText(this.viewModel);
        // An empty localized string hides the action; otherwise it is made visible again, in case
        // an earlier bind hid it.
        if (TextUtils.isEmpty(actionText)) {
            this.titleActionView.setVisibility(View.GONE);
        } else {
            this.titleActionView.setVisibility(View.VISIBLE);
            this.titleActionView.setText(actionText);
        }
        // Computed only on the first bind, and the value applyDivider returns is cached. It runs
        // before refreshItems so the cards it creates get the computed width and not zero.
        if (this.itemWidth == 0) {
            this.itemWidth = HomePageDividerHelper.applyDivider(this.group, this.cardLayout);
        }
        this.refreshItems();
    }
}
