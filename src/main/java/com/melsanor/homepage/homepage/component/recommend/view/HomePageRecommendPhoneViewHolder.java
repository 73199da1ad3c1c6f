/*
 * Binds a recommendation section to the phone card layout. bind stores the model and fills the
 * title row and its "more" action. It then hands the model to HomePageInfoBinder, which owns the
 * cards inside the itemLayout LinearLayout. Clicks on the action pass the stored model to
 * HomePageRecommendRouter.openPreview.
 */
package com.melsanor.homepage.homepage.component.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import app.homepage3.HomePageInfoBinder;
import app.homepage.recommend.RecommendSectionViewModel;

/**
 * 推荐模块
 *
 */
public class HomePageRecommendPhoneViewHolder extends HomePageViewHolder<RecommendSectionViewModel> {
    private final TextView titleView;
    private final TextView actionView;
    private final View titleLayout;
    /**
     * Built once in the constructor around the card container, so every bind reuses the same
     * binder instead of creating views here.
     */
    private final HomePageInfoBinder cardLayoutHelper;

    private RecommendSectionViewModel model;

    public HomePageRecommendPhoneViewHolder(@NonNull ViewGroup g) {
        super(g, R.layout.homepage_component_common_card_layout_phone);

        this.titleView = itemView.findViewById(R.id.titleView);
        this.actionView = itemView.findViewById(R.id.titleActionView);
        // The lambda reads this.model when clicked, so it uses whatever the last bind stored.
        this.actionView.setOnClickListener(v -> this.openDetail(this.itemView.getContext()));
        this.titleLayout = itemView.findViewById(R.id.titleLayoutContent);

        LinearLayout cardLayout = itemView.findViewById(R.id.itemLayout);
        this.cardLayoutHelper = new HomePageInfoBinder(itemView.getContext(), cardLayout);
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

    private void refreshCards() {
        this.cardLayoutHelper.bind(this.model);
    }

    @Override
    public void bind(@NonNull RecommendSectionViewModel m) {
        // Must be assigned before refreshCards runs, since refreshCards reads the field rather
        // than the parameter.
        this.model = m;

        String title = resolveTitle(m);
        this.titleView.setText(title);
        String more = resolveAction(m);
        if (TextUtils.isEmpty(more)) {
            this.actionView.setVisibility(View.GONE);
        } else {
            this.actionView.setVisibility(View.VISIBLE);
            this.actionView.setText(more);
        }
        // Hidden only when both the title and the action label are null or empty.
        this.titleLayout.setVisibility(
                TextUtils.isEmpty(title) && TextUtils.isEmpty(more) ? View.GONE : View.VISIBLE);

        refreshCards();
    }
}
