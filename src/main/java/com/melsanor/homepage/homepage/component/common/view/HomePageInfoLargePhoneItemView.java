/*
 * Renders one homepage entry in the large-image phone style. initView inflates the layout once and
 * caches its child views, and bind then pushes a HomePageItemViewModel into them, deciding each
 * element's visibility. Pinned entries get a type tag and lose the study-program label. A shared
 * statistics row is shown only when its tag or its statistics text is visible. Both click
 * listeners read the item field at click time, so they act on whichever model bind stored last.
 */
package com.melsanor.homepage.homepage.component.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.component.homepage.bean.HomePageLearningState;
import com.melsanor.component.homepage.R;
import com.melsanor.util.ActivityUtil;
import com.melsanor.widget.atomic.tag.HollowTag;

import app.image3.ImageRequestBuilder;
import app.homepage.tag.HomePageItemViewModel;
import learning.LearningStateHelper;
import app.source.auth.SourceServiceFactory;
import app.share.GroupShareHelper;

/**
 * 首页的课程、内容、话题等的通用视图，手机大图样式
 */
public class HomePageInfoLargePhoneItemView extends FrameLayout {

	/**
	 * Set by bind and read by both click listeners; it is null until the first bind call.
	 */
	private HomePageItemViewModel item;
	private View rootView;

	private ImageView coverImage;
	private View urlCoverView;
	private View studyProgramView;
	private TextView learningProgressView;
	private TextView titleView;
	private TextView statisticsView;
	private View moreButton;
	private HollowTag typeTag;
	private ViewGroup statisticsLayout;

	public HomePageInfoLargePhoneItemView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public HomePageInfoLargePhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomePageInfoLargePhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Every constructor calls this after super, so the child lookups are ready before any bind.
	 * Inflating with attachToRoot true adds the layout as this frame's child.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.homepage_component_program_item_phone_large, this, true);
		rootView = findViewById(R.id.itemRootView);
		rootView.setOnClickListener(v -> GroupShareHelper.shareGroupLink(context, item));

		coverImage = findViewById(R.id.iv_url);
		urlCoverView = findViewById(R.id.v_url_cover);
		studyProgramView = findViewById(R.id.tv_study_program);
		learningProgressView = findViewById(R.id.tv_learning_progress);
		titleView = findViewById(R.id.tv_title);
		statisticsView = findViewById(R.id.tv_statistics);
		moreButton = findViewById(R.id.iv_more);
		moreButton.setOnClickListener(v -> GroupShareHelper.shareGroup(ActivityUtil.getActivity(context), item));
		typeTag = findViewById(R.id.homepage_info_type_tag);
		statisticsLayout = findViewById(R.id.layout_statistics);
	}

	public void bind(HomePageItemViewModel data) {
		this.item = data;

		titleView.setText(data.getTitle());
		// Pinned entries always hide the study-program label; other entries take the visibility
		// the model computes.
		final int recommend = data.pinned
				? View.GONE
				: data.getStudyProgramVisibility();
		studyProgramView.setVisibility(recommend);

		final HomePageLearningState state = data.getLearningState();
		if (LearningStateHelper.shouldShow(state)) {
			learningProgressView.setVisibility(View.VISIBLE);
			learningProgressView.setBackgroundResource(LearningStateHelper.getBackgroundRes(state));
			learningProgressView.setText(LearningStateHelper.getText(state));
		} else {
			learningProgressView.setVisibility(View.GONE);
		}

		// Loads the cover center-cropped, with Glide's ALL strategy caching both the source and
		// the transformed image on disk.
		SourceServiceFactory.create().load(new ImageRequestBuilder()
				.context(getContext())
				.url(data.getImageUrl())
				.centerCrop(true)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(coverImage));

		final int isUrl = data.getUrlCoverVisibility();
		urlCoverView.setVisibility(isUrl);

		String social = data.getStatistics();
		// Whitespace-only text counts as empty: "  " trims to "" and hides the view. The hidden
		// view keeps its previous text.
		if (TextUtils.isEmpty(social) || TextUtils.isEmpty(social.trim())) {
			statisticsView.setVisibility(View.GONE);
		} else {
			statisticsView.setVisibility(View.VISIBLE);
			statisticsView.setText(social);
		}

		int moreVisibility = data.getMoreVisibility();
		moreButton.setVisibility(moreVisibility);

		// The tag appears only for pinned entries with non-empty tag text. Its style is applied
		// before it is made visible.
		if (data.pinned) {
			String tagText = data.getTagText();
			if (TextUtils.isEmpty(tagText)) {
				typeTag.setVisibility(View.GONE);
			} else {
				typeTag.setText(tagText);
				typeTag.setStyle(data.getTagStyle());
				typeTag.setVisibility(View.VISIBLE);
			}
		} else {
			typeTag.setVisibility(View.GONE);
		}
		// Must run after the tag and statistics steps, since it reads their results. It checks
		// visibility, not text, since hidden statistics keep their old text.
		statisticsLayout.setVisibility(typeTag.getVisibility() != View.GONE || statisticsView.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
	}

	/**
	 * Mirrors the bottom margin onto the top, so a bottomMargin of 12 gives a topMargin of 12, or
	 * clears the top margin to 0. The cast requires the root's parent to supply margin layout
	 * params.
	 */
	public void setTopMarginEnabled(boolean enabled) {
		MarginLayoutParams layoutParams = (MarginLayoutParams) rootView.getLayoutParams();
		layoutParams.topMargin = enabled ? layoutParams.bottomMargin : 0;
	}
}
