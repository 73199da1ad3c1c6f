/*
 * Binds a home-page text section into a phone or pad layout with a title, collapsible content, a
 * link and a toggle that expands or collapses the content. The constructor looks up the views once
 * and wires the toggle and the collapse listener. bind then applies the style first and the text
 * second, both taken from the section view model. The style sets colours and alignment, falling
 * back to the colour resources in ViewConfig. The text decides which views are shown and where the
 * link leads.
 */
package com.melsanor.homepage.homepage.component.text.view;

import textsection.HomePageTextSectionViewModel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.library.util.ColorUtil;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextStyle;
import com.melsanor.homepage.homepage.component.text.model.HomePageTextWrap;
import com.melsanor.support.ui.CollapseTextView;

public class HomePageTextViewHolder extends HomePageViewHolder<HomePageTextSectionViewModel> {

    /**
     * Holds the chosen layout and the fallback colour resources used when the style has no colour
     * string.
     */
    private final ViewConfig config;
    private final TextView titleView;
    private final CollapseTextView contentView;
    private final TextView linkView;
    private final TextView contentArrowView;

    public HomePageTextViewHolder(@NonNull ViewGroup parent, @NonNull ViewConfig config) {
        super(parent, config.resource);
        this.config = config;

        // Views are looked up once per holder and reused on every bind.
        titleView = itemView.findViewById(com.melsanor.component.homepage.R.id.tv_title);

        contentView = itemView.findViewById(com.melsanor.component.homepage.R.id.tv_content);
        linkView = itemView.findViewById(com.melsanor.component.homepage.R.id.tv_link);
        // This is the default link label; bindText replaces it whenever a URL is present.
        linkView.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.homepage_link_look));
        contentArrowView = itemView.findViewById(com.melsanor.component.homepage.R.id.tv_content_arrow);
        contentArrowView.setText(LanguageResources.getString(com.library.base.R.string.whole_text));
        // Tapping the toggle only flips the collapsed state; the listener below then updates the
        // toggle's label.
        contentArrowView.setOnClickListener(view -> {
            boolean collapsed = this.contentView.isCollapsed();
            this.contentView.setCollapsed(!collapsed);
        });

        // Keeps the toggle label matched to the content: when collapsed it shows the whole-text
        // string, and when expanded it shows the collapse string.
        this.contentView.setOnArrowShowListener(new CollapseTextView.OnArrowShowListener() {
            @Override
            public void onCollapsedChanged(boolean collapsed) {
                contentArrowView.setText(LanguageResources.getString(collapsed ? com.library.base.R.string.whole_text : com.library.base.R.string.collapse));
            }

            // Changes in arrow visibility leave the toggle as it is.
            @Override
            public void onArrowVisibilityChanged(boolean visible) {

            }
        });
    }

    @Override
    public void bind(@NonNull HomePageTextSectionViewModel viewModel) {
        // Style is applied before text, and each helper returns early on null without touching the
        // views.
        bindStyle(viewModel.style);
        bindText(viewModel.text);
    }

    private void bindText(HomePageTextWrap.HomePageText homePageText) {
        // With no loaded text, the views keep whatever a previous bind left in them.
        if (homePageText == null) {
            return;
        }

        // Each part is shown only when its string is non-empty and set to GONE otherwise, so an
        // empty title takes no space.
        if (!TextUtils.isEmpty(homePageText.title)) {
            titleView.setText(homePageText.title);
            titleView.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(homePageText.desc)) {
            contentView.setText(homePageText.desc);
            contentView.setVisibility(View.VISIBLE);
        }
        else {
            contentView.setVisibility(View.GONE);
        }

        // The link depends only on url: a label without a URL is hidden, and an empty label falls
        // back to the default look string.
        if (!TextUtils.isEmpty(homePageText.url)) {
            linkView.setVisibility(View.VISIBLE);
            linkView.setText(TextUtils.isEmpty(homePageText.label) ?
                            LanguageResources.getString(com.melsanor.componentservice.R.string.homepage_link_look) : homePageText.label);
            // The click opens the URL in a web activity titled with the section title. The else
            // branch clears the listener, so a reused holder cannot open a URL from an earlier
            // bind.
            linkView.setOnClickListener(view -> new UmuWebActivity.Builder(itemView.getContext(), homePageText.url)
                            .setTitle(homePageText.title)
                            .start());
        }
        else {
            linkView.setVisibility(View.GONE);
            linkView.setOnClickListener(null);
        }
    }

    private void bindStyle(HomePageTextStyle style) {
        if (style == null) {
            return;
        }

        // A non-empty colour string from the style takes priority. Otherwise the ViewConfig colour
        // resource is resolved against the item's context.
        if (!TextUtils.isEmpty(style.titleColor)) {
            titleView.setTextColor(ColorUtil.parseColor(style.titleColor));
        }
        else {
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), config.titleColor));
        }

        if (!TextUtils.isEmpty(style.contentColor)) {
            contentView.setTextColor(ColorUtil.parseColor(style.contentColor));
        }
        else {
            contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), config.contentColor));
        }

        // The toggle and link are aligned through their LinearLayout params, not through text
        // gravity, so these casts depend on their parent being a LinearLayout.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentArrowView.getLayoutParams();
        LinearLayout.LayoutParams linkParams = (LinearLayout.LayoutParams) linkView.getLayoutParams();
        // Position 1 aligns to start, 2 centres and 3 aligns to end; any other value leaves
        // gravities as they were. For example, 2 sets CENTER on the title and content and
        // CENTER_HORIZONTAL on the toggle and link.
        switch (style.position) {
            case 1:
                titleView.setGravity(Gravity.START);
                contentView.setGravity(Gravity.START);
                contentParams.gravity = Gravity.START;
                linkParams.gravity = Gravity.START;
                break;
            case 2:
                titleView.setGravity(Gravity.CENTER);
                contentView.setGravity(Gravity.CENTER);
                contentParams.gravity = Gravity.CENTER_HORIZONTAL;
                linkParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 3:
                titleView.setGravity(Gravity.END);
                contentView.setGravity(Gravity.END);
                contentParams.gravity = Gravity.END;
                linkParams.gravity = Gravity.END;
                break;
        }
        // The params are assigned back so the changed layout gravity takes effect.
        contentArrowView.setLayoutParams(contentParams);
        linkView.setLayoutParams(linkParams);
    }

    /**
     * Selects the phone or pad layout; both entries use the Text1 colour for the title and the
     * content.
     */
    public enum ViewConfig {
        PHONE(com.melsanor.component.homepage.R.layout.homepage_component_text_phone, com.melsanor.support.ui.R.color.Text1, com.melsanor.support.ui.R.color.Text1),
        PAD(com.melsanor.component.homepage.R.layout.homepage_component_text_pad, com.melsanor.support.ui.R.color.Text1, com.melsanor.support.ui.R.color.Text1);

        @LayoutRes
        private final int resource;
        @ColorRes
        private final int titleColor;
        @ColorRes
        private final int contentColor;

        ViewConfig(@LayoutRes int resource, @ColorRes int titleColor, @ColorRes int contentColor) {
            this.resource = resource;
            this.titleColor = titleColor;
            this.contentColor = contentColor;
        }
    }
}
