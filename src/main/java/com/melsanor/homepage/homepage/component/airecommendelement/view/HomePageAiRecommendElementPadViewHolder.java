/*
 * Pad view holder for the AI recommendation section. It inflates the shared pad card layout, shows
 * the section title and a "watch all" action, and fills a FlexboxLayout with item views. Those
 * item views are kept and rebound across binds rather than rebuilt. Tapping the action opens the
 * full recommendation list route with the section title. The card width is computed once, on the
 * first bind, and reused for every card added later.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import java.util.HashMap;

import app.resource.LanguageResources;

import app.homepage.airecommend.AiRecommendItem;
import app.homepage.airecommend.AiRecommendSectionViewModel;

import app.homepage3.HomePageDividerHelper;

import app.dispatch2.RouteNavigator;

public class HomePageAiRecommendElementPadViewHolder extends HomePageViewHolder<AiRecommendSectionViewModel> {

    private final TextView titleTextView;
    private final TextView actionTextView;

    private final FlexboxLayout cardLayout;

    /**
     * Zero until the first bind sets it from HomePageDividerHelper.applyDivider; later binds reuse
     * that width.
     */
    private int itemWidth;
    /**
     * Set by bind; openMore reads its title.
     */
    private AiRecommendSectionViewModel data;


    public HomePageAiRecommendElementPadViewHolder(@NonNull ViewGroup parent) {
        super(parent, com.melsanor.component.homepage.R.layout.homepage_component_common_card_layout_pad);

        titleTextView = itemView.findViewById(com.melsanor.component.homepage.R.id.titleView);
        actionTextView = itemView.findViewById(com.melsanor.component.homepage.R.id.titleActionView);
        actionTextView.setOnClickListener(v -> openMore(itemView.getContext()));

        cardLayout = itemView.findViewById(com.melsanor.component.homepage.R.id.cardLayout);
    }

    private HomePageAiRecommendElementItemView createItemView(@NonNull Context context) {
        HomePageAiRecommendElementItemView view = new HomePageAiRecommendElementItemView(context);
        view.setup(HomePageAiRecommendElementItemView.ViewConfig.PAD);
        return view;
    }

    private String getTitleText(@NonNull AiRecommendSectionViewModel data) {
        return data.getTitle();
    }

    private String getActionText(@NonNull AiRecommendSectionViewModel data) {
        // Ignores data; the text comes from a string resource.
        return LanguageResources.getString(com.library.base.R.string.watch_all);
    }


    private void openMore(@NonNull Context context) {
        HashMap<String, Object> parameters = new HashMap<>();
        // The route receives the section title under the key "title".
        parameters.put("title", data.getTitle());
        RouteNavigator.openWithMap(context, "umu://homepage/ai-recommend", parameters);
    }

    /**
     * Matches the child count to the item count, then rebinds every child. For example, 5 shown
     * and 3 items gives removeViews(3, 2), leaving children 0 to 2; 2 shown and 4 items adds two
     * new cards.
     */
    private void refreshItems() {
        final int shown = cardLayout.getChildCount();
        final int total = data.getItemCount();
        int i;

        if (shown > total) {
            cardLayout.removeViews(total, shown - total);

        } else if (total > shown) {
            for (i = 0; i < total - shown; i++) {
                View view = createItemView(itemView.getContext());

                // New cards get the fixed width computed in bind and wrap their height.
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                cardLayout.addView(view);
            }
        }

        // After the adjustment above, the child count equals getItemCount, so getItem(i) stays
        // within the data.
        for (i = 0; i < cardLayout.getChildCount(); i++) {
            AiRecommendItem item = data.getItem(i);
            HomePageAiRecommendElementItemView view = (HomePageAiRecommendElementItemView) cardLayout.getChildAt(i);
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

        // The width must exist before refreshItems adds cards, since new cards take it as their
        // layout width.
        if (itemWidth == 0) {
            itemWidth = HomePageDividerHelper.applyDivider(group, cardLayout);
        }
        refreshItems();
    }
}
