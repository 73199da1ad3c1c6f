/*
 * Renders one homepage entry in the small-image phone style. A more button opens group sharing and
 * a row click shares the group link. initView inflates and caches the children once, and bind then
 * fills the title, study-program label, progress badge, cover and statistics, hiding the
 * statistics when blank. Both listeners read the item field when clicked, so they use the model
 * from the latest bind.
 */
package com.melsanor.homepage.homepage.component.common.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.melsanor.util.ActivityUtil;

import app.image3.ImageRequestBuilder;
import app.homepage.tag.HomePageItemViewModel;
import learning.LearningStateHelper;
import app.source.auth.SourceServiceFactory;
import app.share.GroupShareHelper;

/**
 * 首页的课程、内容、话题等的通用视图，手机小图样式
 */
public class HomePageInfoSmallPhoneItemView extends FrameLayout {

	/**
	 * Null until bind runs.
	 */
	private HomePageItemViewModel item;

	private ImageView coverImage;
	private View urlCoverView;
	private View studyProgramView;
	private TextView learningProgressView;
	private TextView titleView;
	private TextView statisticsView;
	private View moreButton;

	public HomePageInfoSmallPhoneItemView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public HomePageInfoSmallPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageInfoSmallPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Called by each constructor, so the looked-up views exist before bind uses them.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.homepage_component_program_item_phone_small, this, true);
		findViewById(R.id.itemRootView).setOnClickListener(v -> GroupShareHelper.shareGroupLink(context, item));

		coverImage = findViewById(R.id.iv_url);
		urlCoverView = findViewById(R.id.v_url_cover);
		studyProgramView = findViewById(R.id.tv_study_program);
		learningProgressView = findViewById(R.id.tv_learning_progress);
		titleView = findViewById(R.id.tv_title);
		statisticsView = findViewById(R.id.tv_statistics);
		moreButton = findViewById(R.id.iv_more);
		// The activity is resolved from the context each time the button is clicked.
		moreButton.setOnClickListener(v -> GroupShareHelper.shareGroup(ActivityUtil.getActivity(context), item));
	}

	public void bind(HomePageItemViewModel data) {
		this.item = data;

		titleView.setText(data.getTitle());
		studyProgramView.setVisibility(data.getStudyProgramVisibility());

		HomePageLearningState state = data.getLearningState();
		// The progress badge shows with a state-based background and text, or GONE removes it.
		if (LearningStateHelper.shouldShow(state)) {
			learningProgressView.setVisibility(View.VISIBLE);
			learningProgressView.setBackgroundResource(LearningStateHelper.getBackgroundRes(state));
			learningProgressView.setText(LearningStateHelper.getText(state));
		} else {
			learningProgressView.setVisibility(View.GONE);
		}

		// The cover is loaded center-cropped with full disk caching.
		SourceServiceFactory.create().load(new ImageRequestBuilder()
				.context(getContext())
				.url(data.getImageUrl())
				.centerCrop(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(coverImage));

		final int isUrl = data.getUrlCoverVisibility();
		urlCoverView.setVisibility(isUrl);

		String social = data.getStatistics();
		// Blank covers null, empty and whitespace-only text: "  " trims to "" and hides the view,
		// which keeps its old text.
		if (TextUtils.isEmpty(social) || TextUtils.isEmpty(social.trim())) {
			statisticsView.setVisibility(View.GONE);
		} else {
			statisticsView.setVisibility(View.VISIBLE);
			statisticsView.setText(social);
		}

		// The more button's visibility comes from the model rather than from a local rule.
		int moreVisibility = data.getMoreVisibility();
		moreButton.setVisibility(moreVisibility);
	}
}
