package com.melsanor.homepage.homepage.component.airecommendgroup.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupItemViewModel;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupSectionViewModel;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import java.util.HashMap;

import app.dispatch2.RouteNavigator;

import app.resource.LanguageResources;

/**
 * Phone version of the section holder: a title row with a watch-all action, above a LinearLayout
 * of cards built with the PHONE config. bind sets the header and then calls refreshItems.
 * refreshItems changes the number of child cards to match the view model's item count and rebinds
 * each card. Unlike the pad holder, it computes no card width: cards are added with the
 * LinearLayout's default layout params. Tapping the action opens the same recommendation list
 * route as on pads, with the section title as a parameter.
 */
public class HomePageAiRecommendGroupPhoneViewHolder extends HomePageViewHolder<HomePageAiRecommendGroupSectionViewModel> {
    private HomePageAiRecommendGroupSectionViewModel viewModel;

    private final TextView titleView;
    private final TextView titleActionView;
    private final LinearLayout itemLayout;

    public HomePageAiRecommendGroupPhoneViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_common_card_layout_phone);
        this.titleView = itemView.findViewById(R.id.titleView);
        this.titleActionView = itemView.findViewById(R.id.titleActionView);
        // The listener reads viewModel at click time, so it uses the section from the latest bind.
        this.titleActionView.setOnClickListener(v -> this.openMore(this.itemView.getContext()));
        this.itemLayout = itemView.findViewById(R.id.itemLayout);
    }

    private HomePageAiRecommendGroupItemView createItemView(@NonNull Context context) {
        HomePageAiRecommendGroupItemView itemView = new HomePageAiRecommendGroupItemView(context);
        itemView.initViews(HomePageAiRecommendGroupItemView.ViewConfig.PHONE);
        return itemView;
    }

    private String resolveTitle(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        return viewModel.getTitle();
    }

    private String resolveActionText(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        // Appends " >" to the localized text, so the result is never empty and the GONE branch in
        // bind is not taken for this holder.
        return LanguageResources.getString(com.library.base.R.string.watch_all) + " >";
    }

    private void openMore(@NonNull Context context) {
        HashMap<String, Object> params = new HashMap<>();
        // The title travels as a route parameter so the list page can show the same heading.
        params.put("title", this.viewModel.getTitle());
        RouteNavigator.openWithMap(context, "umu://homepage/ai-recommend-course", params);
    }

    private void refreshItems() {
        int oldCount = this.itemLayout.getChildCount();
        int newCount = viewModel.getItemCount();
        // With 4 cards and 2 items, removeViews(2, 2) drops the last two cards. With 2 cards and 4
        // items, two cards are added at the end.
        if (oldCount > newCount) {
            this.itemLayout.removeViews(newCount, oldCount - newCount);
        } else if (newCount > oldCount) {
            int addCount = newCount - oldCount;
            for (int i = 0; i < addCount; i++) {
                // No layout params are passed, so LinearLayout supplies its default params for
                // each new card.
                this.itemLayout.addView(this.createItemView(this.itemView.getContext()));
            }
        }
        int count = this.itemLayout.getChildCount();
        // All children are rebound by index, reused cards included, so card i shows item i from
        // the current view model.
        for (int i = 0; i < count; i++) {
            HomePageAiRecommendGroupItemView itemView = (HomePageAiRecommendGroupItemView) this.itemLayout.getChildAt(i);
            HomePageAiRecommendGroupItemViewModel itemViewModel = viewModel.getItemViewModel(i);
            itemView.bind(itemViewModel);
        }
    }

    @Override
    public void bind(@NonNull HomePageAiRecommendGroupSectionViewModel viewModel) {
        this.viewModel = viewModel;
        this.titleView.setText(this.resolveTitle(this.viewModel));
        String actionText = this.resolveActionText(this.viewModel);
        // The empty check is kept for symmetry with the pad holder; here the text always ends in "
        // >", so the action stays visible.
        if (TextUtils.isEmpty(actionText)) {
            this.titleActionView.setVisibility(View.GONE);
        } else {
            this.titleActionView.setVisibility(View.VISIBLE);
            this.titleActionView.setText(actionText);
        }
        this.refreshItems();
    }
}
