/*
 * Card view for one recommended course, built from either a phone or a pad layout. Callers must
 * call initViews with a ViewConfig before bind. initViews inflates the layout into this frame,
 * looks up the child views and sets the click handler, and bind fills those views from an item
 * view model. The click handler reads the view model stored by the latest bind, so a reused card
 * opens the course it currently shows. When the layout has no learning progress view, the learning
 * state is applied to the recommendation reason text instead.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.source.auth.SourceService;
import app.source.auth.SourceServiceFactory;

import com.component.homepage.bean.HomePageLearningState;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel.HomePageAiRecommendGroupItemViewModel;
import com.melsanor.util.CourseNavigator;

import app.image3.ImageRequestBuilder;

import state.LearningStateHelper;

public class HomePageAiRecommendGroupItemView extends FrameLayout {
    private HomePageAiRecommendGroupItemViewModel viewModel;

    private ImageView coverView;
    private TextView learningProgressView;
    private TextView titleView;
    private TextView recommendedReasonView;
    private TextView statisticsView;

    public HomePageAiRecommendGroupItemView(@NonNull Context context) {
        super(context);
    }

    public HomePageAiRecommendGroupItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageAiRecommendGroupItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chooses the layout resource that initViews inflates; the pad holder uses PAD and the phone
     * holder uses PHONE.
     */
    public enum ViewConfig {
        PHONE(R.layout.homepage_component_ai_recommend_course_item_phone),
        PAD(R.layout.homepage_component_ai_recommend_course_item_pad);

        @LayoutRes
        private final int resource;

        ViewConfig(@LayoutRes int resource) {
            this.resource = resource;
        }
    }

    /**
     * Loads the cover image through a SourceService, then sets the texts. Whether the progress
     * badge exists decides where the learning state goes.
     */
    public void bind(HomePageAiRecommendGroupItemViewModel viewModel) {
        this.viewModel = viewModel;
        SourceService service = SourceServiceFactory.create();
        service.loadInto(new ImageRequestBuilder()
                .context(getContext())
                .url(viewModel.getHeadImg())
                .flag(true)
                .into(this.coverView));
        HomePageLearningState state = viewModel.getLearningState();
        // findViewById returns null when the inflated layout has no tv_learning_progress, so this
        // flag records which kind of layout is in use.
        boolean showLearningState = learningProgressView != null;
        // 学习状态
        if (showLearningState) {
            // When the state is shown, visibility, background and text are all set. Otherwise the
            // badge is set to GONE, so a reused card does not keep the badge of an earlier course.
            if (LearningStateHelper.isShown(state)) {
                learningProgressView.setVisibility(VISIBLE);
                learningProgressView.setBackgroundResource(LearningStateHelper.getBackgroundRes(state));
                learningProgressView.setText(LearningStateHelper.getText(state));
            } else {
                learningProgressView.setVisibility(GONE);
            }
        }
        titleView.setText(viewModel.getTitle());
        recommendedReasonView.setText(viewModel.getRecommendedReasonText());
        // With no separate badge, the state is applied to the reason view after that view's text
        // has been set.
        if (!showLearningState) {
            // 学习状态
            LearningStateHelper.applyTo(recommendedReasonView, state);
        }
        statisticsView.setText(viewModel.getSessionAndParticipateText());
    }

    public void initViews(@NonNull HomePageAiRecommendGroupItemView.ViewConfig viewConfig) {
        Context context = this.getContext();
        // attachToRoot is true, so the inflated layout becomes a child of this frame and
        // findViewById below searches inside it.
        LayoutInflater.from(context).inflate(viewConfig.resource, this, true);
        // viewModel is read when the click happens, not when the listener is set, so clicks follow
        // later binds.
        findViewById(R.id.itemRootView).setOnClickListener(v -> {
            String shareUrl = viewModel.getShareUrl();
            CourseNavigator.openUrl(context, shareUrl, viewModel.getTitle());
        });
        coverView = findViewById(R.id.iv_url);
        learningProgressView = findViewById(R.id.tv_learning_progress);
        titleView = findViewById(R.id.tv_title);
        recommendedReasonView = findViewById(R.id.tv_recommended_reason);
        statisticsView = findViewById(R.id.tv_statistics);
    }
}
