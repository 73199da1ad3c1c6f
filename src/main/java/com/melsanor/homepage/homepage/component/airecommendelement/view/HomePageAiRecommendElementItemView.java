/*
 * View for one recommendation card. A caller first runs setup with a ViewConfig, which inflates
 * the phone or pad layout, wires the click handler and looks up the child views. It then calls
 * bind for each item. bind loads the cover, shows learning progress either as a badge or on the
 * content text, toggles the lock mask, and picks the play icon and size label from the element
 * type. A tap opens the item's share URL in the web activity unless the item is locked or has no
 * URL.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import com.component.homepage.bean.HomePageLearningState;
import com.library.constants.ElementType;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.hybrid.common.ExternalLinksOpenUtil;

import app.homepage.airecommend.AiRecommendItem;

import app.image3.ImageRequestBuilder;

import state.LearningStateHelper;

import app.media4.DateTimeUtil;

import app.resource.LanguageResources;

public class HomePageAiRecommendElementItemView extends FrameLayout {

    /**
     * Last bound item, read by the click listener set in setup.
     */
    private AiRecommendItem model;
    private ImageView coverImageView;
    private TextView progressView;
    private View coverMaskView;
    private TextView resourceSizeView;
    private View playView;
    private TextView titleView;
    private TextView contentView;

    /**
     * None of the constructors inflate anything; setup must run before bind, or the child view
     * fields stay null.
     */
    public HomePageAiRecommendElementItemView(@NonNull Context context) {
        super(context);
    }

    public HomePageAiRecommendElementItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageAiRecommendElementItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(AiRecommendItem item) {
        model = item;
        // The type icon serves as the placeholder while the cover loads.
        int placeholderResId = item.getTypeIconRes();
        SourceServiceFactory.create()
                .load(new ImageRequestBuilder()
                        .context(getContext())
                        .url(item.getCover())
                        .flag(true)
                        .placeholder(placeholderResId)
                        .into(coverImageView));

        HomePageLearningState state = item.getLearningState();
        // progressView is null when the inflated layout has no tv_learning_progress view; the
        // state is then applied to contentView at the end of bind instead.
        boolean isHandleState = progressView != null;
        if (isHandleState) {
            if (LearningStateHelper.shouldShow(state)) {
                progressView.setVisibility(VISIBLE);
                progressView.setBackgroundResource(LearningStateHelper.getBackgroundResId(state));
                progressView.setText(LearningStateHelper.getText(state));
            } else {
                progressView.setVisibility(GONE);
            }
        }


        // Every branch below sets visibility explicitly because the holders rebind the same child
        // views to different items.
        coverMaskView.setVisibility(item.isLocked() ? VISIBLE : GONE);

        // Maps the item's int type code to an ElementType used for choosing the play icon and size
        // label.
        ElementType elementType = ElementType.valueOf(item.getType());
        // Playable types show the play icon and a duration label; a duration of 0 or less hides
        // the label, while a positive value such as 90 is formatted by
        // DateTimeUtil.formatShortDuration.
        if (elementType == ElementType.TINY
                || elementType == ElementType.VIDEO
                || elementType == ElementType.AI_MICRO_COURSE) {
            playView.setVisibility(VISIBLE);

            int duration = item.getDuration();
            if (duration <= 0) {
                resourceSizeView.setVisibility(GONE);
            } else {
                resourceSizeView.setVisibility(VISIBLE);
                resourceSizeView.setText(DateTimeUtil.formatShortDuration(duration));
            }

        } else {
            playView.setVisibility(GONE);

            // Documents show a page count; the number of pages picks the plural form, and
            // getPagesText supplies the text inserted into it.
            if (elementType == ElementType.DOCUMENT) {

                int page = item.getPages();
                if (page <= 0) {
                    resourceSizeView.setVisibility(GONE);
                } else {
                    resourceSizeView.setVisibility(VISIBLE);
                    resourceSizeView.setText(
                            LanguageResources.getQuantityString(
                                    com.melsanor.business.common.R.plurals.page,
                                    page,
                                    item.getPagesText()
                            )
                    );
                }

            } else if (elementType == ElementType.IMGTXT
                    || elementType == ElementType.ARTICLE) {

                int words = item.getWords();
                if (words <= 0) {
                    resourceSizeView.setVisibility(GONE);
                } else {
                    resourceSizeView.setVisibility(VISIBLE);
                    resourceSizeView.setText(
                            LanguageResources.getQuantityString(
                                    com.melsanor.business.common.R.plurals.character,
                                    words,
                                    item.getWordsText()
                            )
                    );
                }
            } else {
                // Other types hide the size label.
                resourceSizeView.setVisibility(GONE);
            }
        }

        titleView.setText(item.getTitle());
        contentView.setText(item.getGroupTitle());
        // Layouts without the progress badge show the learning state on the group title line
        // instead.
        if (!isHandleState) {
            LearningStateHelper.applyTo(contentView, state);
        }
    }

    public void setup(ViewConfig config) {
        final Context context = getContext();
        // attachToRoot is true, so the card layout becomes a child of this FrameLayout.
        LayoutInflater.from(context)
                .inflate(config.resource, this, true);

        // Tap order: a locked item does nothing; an empty URL does nothing; a URL that fails
        // TeacherConfig.isUmuCdnUrl goes through ExternalLinksOpenUtil.handle, whose callback
        // opens the web activity with the URL it passes; any other URL opens the web activity
        // directly, titled with the item title.
        findViewById(com.melsanor.component.homepage.R.id.itemRootView)
                .setOnClickListener(v -> {
                    if (this.model.isLocked()) {
                        return;
                    }

                    String shareUrl = this.model.getShareUrl();
                    if (TextUtils.isEmpty(shareUrl)) {
                        return;
                    }

                    if (!TeacherConfig.isUmuCdnUrl(shareUrl)) {
                        ExternalLinksOpenUtil.handle(context, shareUrl, url ->
                                new UmuWebActivity.Builder(context, url).start());
                        return;
                    }

                    new UmuWebActivity.Builder(context, shareUrl)
                            .setTitle(this.model.getTitle())
                            .start();
                });

        // These lookups need the inflated layout, which is why they come after inflate.
        coverImageView = findViewById(com.melsanor.component.homepage.R.id.iv_url);
        progressView = findViewById(com.melsanor.component.homepage.R.id.tv_learning_progress);
        coverMaskView = findViewById(com.melsanor.component.homepage.R.id.v_url_cover);
        resourceSizeView = findViewById(com.melsanor.component.homepage.R.id.tv_resource_size);
        playView = findViewById(com.melsanor.component.homepage.R.id.v_play);
        titleView = findViewById(com.melsanor.component.homepage.R.id.tv_title);
        contentView = findViewById(com.melsanor.component.homepage.R.id.tv_content);
    }

    /**
     * Chooses which item layout setup inflates: PHONE or PAD.
     */
    public enum ViewConfig {

        PHONE(com.melsanor.component.homepage.R.layout.homepage_component_ai_recommend_element_item_phone),
        PAD(com.melsanor.component.homepage.R.layout.homepage_component_ai_recommend_element_item_pad);

        private final @LayoutRes int resource;

        ViewConfig(@LayoutRes int resource) {
            this.resource = resource;
        }
    }
}
