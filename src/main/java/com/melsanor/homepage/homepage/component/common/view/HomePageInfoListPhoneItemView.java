/*
 * Renders one homepage entry in the phone list style, with no separate progress label. bind folds
 * the learning state into the statistics line, which stays visible whenever its text is non-blank
 * or the state should show. Row clicks share the item that bind stored last.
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

import app.image3.ImageRequestBuilder;
import app.homepage.tag.HomePageItemViewModel;
import learning.LearningStateHelper;
import app.source.auth.SourceServiceFactory;
import app.share.GroupShareHelper;

/**
 * 首页的课程、内容、话题等的通用视图，手机列表样式
 */
public class HomePageInfoListPhoneItemView extends FrameLayout {

	private HomePageItemViewModel item;

	private ImageView coverImage;
	private View urlCoverView;
	private View studyProgramView;
	private TextView titleView;
	private TextView statisticsView;

	public HomePageInfoListPhoneItemView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public HomePageInfoListPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageInfoListPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	/**
	 * Run from every constructor; the inflated layout is attached directly under this frame.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.homepage_component_program_item_phone_list, this, true);
		findViewById(R.id.itemRootView).setOnClickListener(v -> GroupShareHelper.shareGroupLink(context, item));

		coverImage = findViewById(R.id.iv_url);
		urlCoverView = findViewById(R.id.v_url_cover);
		studyProgramView = findViewById(R.id.tv_study_program);
		titleView = findViewById(R.id.tv_title);
		statisticsView = findViewById(R.id.tv_statistics);
	}

	public void bind(HomePageItemViewModel data) {
		this.item = data;

		titleView.setText(data.getTitle());
		studyProgramView.setVisibility(data.getStudyProgramVisibility());

		// The cover is loaded center-cropped, with both source and transformed images cached on
		// disk.
		SourceServiceFactory.create().load(new ImageRequestBuilder()
				.context(getContext())
				.url(data.getImageUrl())
				.centerCrop(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(coverImage));

		final int isUrl = data.getUrlCoverVisibility();
		urlCoverView.setVisibility(isUrl);

		HomePageLearningState state = data.getLearningState();
		String social = data.getStatistics();
		// The view is hidden only when the text is blank and the learning state is not shown.
		// Blank text with a shown state still makes the view visible, and that blank text is set.
		if ((TextUtils.isEmpty(social) || TextUtils.isEmpty(social.trim())) && !LearningStateHelper.shouldShow(state)) {
			statisticsView.setVisibility(View.GONE);
		} else {
			statisticsView.setVisibility(View.VISIBLE);
			statisticsView.setText(social);
		}
		// Runs on every bind, after the text is set, whether the view ended up visible or hidden.
		LearningStateHelper.applyState(statisticsView, state);
	}
}
