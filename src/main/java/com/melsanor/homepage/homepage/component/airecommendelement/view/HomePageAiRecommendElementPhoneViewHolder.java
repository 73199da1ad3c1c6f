/*
 * Phone view holder for the AI recommendation section. It inflates the shared phone card layout,
 * shows the section title and a "watch all >" action, and keeps a LinearLayout of item views.
 * Those views are reused and rebound on each bind. Tapping the action opens the full
 * recommendation list route with the section title. Unlike the pad holder, it sets no width on the
 * cards it adds.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import java.util.HashMap;

import app.resource.LanguageResources;

import app.homepage.airecommend.AiRecommendItem;
import app.homepage.airecommend.AiRecommendSectionViewModel;

import app.dispatch2.RouteNavigator;

public class HomePageAiRecommendElementPhoneViewHolder extends HomePageViewHolder<AiRecommendSectionViewModel> {

    private final TextView titleTextView;
    private final TextView actionTextView;

    private final LinearLayout itemLayout;

    /**
     * Set by bind; openMore reads its title.
     */
    private AiRecommendSectionViewModel data;

    public HomePageAiRecommendElementPhoneViewHolder(@NonNull ViewGroup parent) {
        super(parent, com.melsanor.component.homepage.R.layout.homepage_component_common_card_layout_phone);

        titleTextView = itemView.findViewById(com.melsanor.component.homepage.R.id.titleView);
        actionTextView = itemView.findViewById(com.melsanor.component.homepage.R.id.titleActionView);
        actionTextView.setOnClickListener(v -> openMore(itemView.getContext()));

        itemLayout = itemView.findViewById(com.melsanor.component.homepage.R.id.itemLayout);
    }

    private HomePageAiRecommendElementItemView createItemView(@NonNull Context context) {
        HomePageAiRecommendElementItemView view = new HomePageAiRecommendElementItemView(context);
        view.setup(HomePageAiRecommendElementItemView.ViewConfig.PHONE);
        return view;
    }

    private String getTitleText(@NonNull AiRecommendSectionViewModel data) {
        return data.getTitle();
    }

    private String getActionText(@NonNull AiRecommendSectionViewModel data) {
        // The label is the "watch all" string resource with " >" appended, so it is never empty
        // and the action view is shown.
        return LanguageResources.getString(com.library.base.R.string.watch_all) + " >";
    }

    private void openMore(@NonNull Context context) {
        HashMap<String, Object> parameters = new HashMap<>();
        // The route receives the section title under the key "title".
        parameters.put("title", data.getTitle());
        RouteNavigator.openWithMap(context, "umu://homepage/ai-recommend", parameters);
    }

    /**
     * Matches the child count to the item count, then rebinds every child. For example, 4 shown
     * and 1 item gives removeViews(1, 3); 0 shown and 3 items creates three PHONE cards.
     */
    private void refreshItems() {
        final int shown = itemLayout.getChildCount();
        final int total = data.getItemCount();
        int i;

        if (shown > total) {
            itemLayout.removeViews(total, shown - total);

        } else if (total > shown) {
            for (i = 0; i < total - shown; i++) {
                View view = createItemView(itemView.getContext());
                // Added with the LinearLayout's default layout params; no width is set here.
                itemLayout.addView(view);
            }
        }

        // After the adjustment above, the child count equals getItemCount, so getItem(i) stays
        // within the data.
        for (i = 0; i < itemLayout.getChildCount(); i++) {
            AiRecommendItem item = data.getItem(i);
            HomePageAiRecommendElementItemView view = (HomePageAiRecommendElementItemView) itemLayout.getChildAt(i);
            view.bind(item);
        }
    }

    // -------------------------------- external --------------------------------
    @Override
    public void bind(@NonNull AiRecommendSectionViewModel data) {
        this.data = data;
        titleTextView.setText(getTitleText(data));

        String actionText = getActionText(data);
        if (TextUtils.isEmpty(actionText)) {
            actionTextView.setVisibility(View.GONE);
        } else {
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setText(actionText);
        }

        // The title and action are set before the cards are refreshed, and openMore reads the data
        // stored above.
        refreshItems();
    }
}
