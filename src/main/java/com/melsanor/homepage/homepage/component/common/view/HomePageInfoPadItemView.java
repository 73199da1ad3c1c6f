/*
 * Renders one homepage entry in the tablet style. initView inflates and caches the child views,
 * and bind fills the title, study-program label, learning-progress badge, cover image and
 * statistics from a HomePageItemViewModel. Unlike the phone styles, this view never changes the
 * statistics view's visibility, only its text. Row clicks share whichever item bind stored last.
 */
package com.melsanor.homepage.homepage.component.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.component.homepage.bean.HomePageLearningState;
import com.melsanor.component.homepage.R;

import app.image3.ImageRequestBuilder;
import app.homepage.tag.HomePageItemViewModel;
import learning.LearningStateHelper;
import app.source.auth.SourceServiceFactory;
import app.share.GroupShareHelper;

/**
 * 首页的课程、内容、话题等的通用视图，平板样式
 */
public class HomePageInfoPadItemView extends FrameLayout {

	/**
	 * Read by the click listener at click time; it is null before the first bind.
	 */
	private HomePageItemViewModel item;

	private ImageView coverImage;
	private View urlCoverView;
	private View studyProgramView;
	private TextView learningProgressView;
	private TextView titleView;
	private TextView statisticsView;

	public HomePageInfoPadItemView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public HomePageInfoPadItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageInfoPadItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.homepage_component_program_item_pad, this, true);
		findViewById(R.id.itemRootView).setOnClickListener(v -> GroupShareHelper.shareGroupLink(context, item));

		coverImage = findViewById(R.id.iv_url);
		urlCoverView = findViewById(R.id.v_url_cover);
		studyProgramView = findViewById(R.id.tv_study_program);
		learningProgressView = findViewById(R.id.tv_learning_progress);
		titleView = findViewById(R.id.tv_title);
		statisticsView = findViewById(R.id.tv_statistics);
	}

	public void bind(HomePageItemViewModel data) {
		this.item = data;

		titleView.setText(data.getTitle());
		studyProgramView.setVisibility(data.getStudyProgramVisibility());

		HomePageLearningState state = data.getLearningState();
		// The badge shows with a state-specific background and text only when the helper allows
		// it; otherwise GONE removes it from layout.
		if (LearningStateHelper.shouldShow(state)) {
			learningProgressView.setVisibility(View.VISIBLE);
			learningProgressView.setBackgroundResource(LearningStateHelper.getBackgroundRes(state));
			learningProgressView.setText(LearningStateHelper.getText(state));
		} else {
			learningProgressView.setVisibility(View.GONE);
		}

		// The cover is loaded center-cropped, with both source and transformed images cached on
		// disk.
		SourceServiceFactory.create().load(new ImageRequestBuilder()
				.context(getContext())
				.url(data.getImageUrl())
				.centerCrop(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(coverImage));

		// The visibility of the cover overlay comes straight from the model.
		final int isUrl = data.getUrlCoverVisibility();
		urlCoverView.setVisibility(isUrl);

		String social = data.getStatistics();
		// Set on every bind; a null value shows as empty text, since TextView treats null as an
		// empty string.
		statisticsView.setText(social);
	}
}
