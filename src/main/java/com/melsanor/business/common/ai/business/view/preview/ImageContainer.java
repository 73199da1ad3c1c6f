/*
 * Shows a list of ImageInfo entries in a swipeable view pager, with left and right arrow buttons,
 * an optional dot indicator and a close callback. A subclass constructor inflates a layout that
 * holds the expected view ids, then calls findViews and bindListeners, and the caller then calls
 * initFromIntent. initFromIntent reads the list and start position, clamps the position and builds
 * the pager adapter. currentPage is shared state: arrow taps change it, the page-change listener
 * copies swipes into it, and updateArrowVisibility turns it into arrow icons and
 * PageChangeListener callbacks. The page and list are saved to and restored from a Bundle.
 */
package com.melsanor.business.common.ai.business.view.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melsanor.business.common.R;
import com.melsanor.business.common.ai.business.adapter.PhotoWithWatchRawPagerAdapter;
import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.business.common.view.PointLayout;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;

import java.util.ArrayList;

import app.switchui.SwitchCallback;

import app.dialog3.ClickThrottle;
import app.dialog3.ActivityResolver;

import app.density.ScreenUtil;
import app.density.DensityUtil;

/**
 * Subclasses must inflate a layout containing iv_left, iv_right and help_photo_browse_viewpager
 * before calling bindListeners, because those three views are used without null checks.
 */
public abstract class ImageContainer extends RelativeLayout implements View.OnClickListener {

	/**
	 * Null until initFromIntent or a state restore fills it; the same list reference is handed to
	 * the pager adapter.
	 */
	protected ArrayList<ImageInfo> imageInfos;
	/**
	 * Zero-based index of the shown page, kept in step with the pager by the move methods and by
	 * onPageSelected.
	 */
	protected int currentPage;
	protected UMUViewPager viewPager;
	private ImageView leftArrow;
	private ImageView rightArrow;
	protected PointLayout pointLayout;
	protected PhotoWithWatchRawPagerAdapter pagerAdapter;

	private RelativeLayout viewPagerContainer;
	private SwitchCallback closeListener;

	private PageChangeListener pageChangeListener;

	/**
	 * updateArrowVisibility makes exactly one of these calls on each update, and the first-page
	 * case wins when there is only one image.
	 */
	public interface PageChangeListener {
		void goToLeftFirstPage();

		void goToRightLastPage();

		void goToCenterPage();
	}

	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public ImageContainer(Context context) {
		super(context);
	}

	public ImageContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ImageContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Arrows become 32dp square on a pad and 60dp otherwise, and are shown even when there is no
	 * list; findViews must have run first or the arrow fields are null.
	 */
	private void initPager(@Nullable PhotoWithWatchRawPagerAdapter.PagerHost pagerHost) {
		// 设置左右箭头的大小
		boolean isPad = ScreenUtil.isPad(ActivityResolver.findActivity(getContext()));
		int dimen = DensityUtil.dp2px(getContext(), isPad ? 32.0F : 60.0F);

		ViewGroup.LayoutParams leftLp = leftArrow.getLayoutParams();
		leftLp.width = dimen;
		leftLp.height = dimen;
		leftArrow.setLayoutParams(leftLp);
		leftArrow.setVisibility(VISIBLE);

		ViewGroup.LayoutParams rightLp = rightArrow.getLayoutParams();
		rightLp.width = dimen;
		rightLp.height = dimen;
		rightArrow.setLayoutParams(rightLp);
		rightArrow.setVisibility(VISIBLE);

		// With no list, no adapter is set and only the arrow state below is refreshed.
		if (imageInfos != null) {
			if (pointLayout != null) {
				pointLayout.setCount(imageInfos.size());
			}

			pagerAdapter = new PhotoWithWatchRawPagerAdapter(pagerHost, imageInfos);
			pagerAdapter.setClickListener(new PhotoWithWatchRawPagerAdapter.PageClickListener() {
				@Override
				public void onClick() {
					// The throttle key is this anonymous listener, so page taps have their own
					// 1000 ms window, separate from the container's other close paths.
					if (!ClickThrottle.allowOnceWithin(this, 1000)) {
						UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
						return;
					}
					if (closeListener != null) {
						closeListener.onConfirm();
					}

					ImageContainer.this.setVisibility(GONE);
				}
			});
			viewPager.setAdapter(pagerAdapter);
			// currentPage was already clamped by initFromIntent, so it is a valid index when the
			// list is non-empty.
			viewPager.setCurrentItem(currentPage);
		}

		// Called directly so the arrows and listener reflect the start page even if the pager
		// reports no selection for it.
		updateArrowVisibility();
	}

	/**
	 * Example: with 3 images, -1 becomes 0 and 5 becomes 2; a null or empty list leaves the value
	 * untouched, so it can go negative.
	 */
	private void clampCurrentPage() {
		if (imageInfos == null || imageInfos.isEmpty()) {
			return;
		}
		int maxIndex = imageInfos.size() - 1;
		int clamped = Math.min(Math.max(0, currentPage), maxIndex);
		currentPage = clamped;
	}

	/**
	 * At the first page, 0 - 1 = -1 is clamped back to 0, and the pager is asked for the page it
	 * already shows; arrow updates come from onPageSelected when the page really changes.
	 */
	private void moveToPrevious() {
		currentPage = currentPage - 1;
		clampCurrentPage();
		viewPager.setCurrentItem(currentPage);
	}

	private void moveToNext() {
		currentPage = currentPage + 1;
		clampCurrentPage();
		viewPager.setCurrentItem(currentPage);
	}

	/**
	 * Example: with 4 images and currentPage 3, the left arrow gets its active selector, the right
	 * arrow gets the dimmed icon, and goToRightLastPage fires. With a null list, maxIndex is 0, so
	 * page 0 dims both arrows.
	 */
	private void updateArrowVisibility() {
		UMULog.d("ImageContainer", "updateLeftRightVisible");
		int maxIndex = imageInfos == null ? 0 : imageInfos.size() - 1;
		int leftRes = currentPage == 0 ? R.drawable.ic_white_arrow_left_not_sel : R.drawable.left_nav_button_selector;
		int rightRes = currentPage == maxIndex ? R.drawable.ic_white_arrow_right_not_sel : R.drawable.right_nav_button_selector;
		leftArrow.setImageResource(leftRes);
		rightArrow.setImageResource(rightRes);
		if (pageChangeListener != null) {
			if (currentPage == 0) {
				UMULog.d("ImageContainer", "this.mPageChangeListener.goToLeftFirstPage()");
				pageChangeListener.goToLeftFirstPage();
			} else if (currentPage == (imageInfos == null ? 0 : imageInfos.size() - 1)) {
				UMULog.d("ImageContainer", "this.mPageChangeListener.goToRightLastPage()");
				pageChangeListener.goToRightLastPage();
			} else {
				UMULog.d("ImageContainer", "this.mPageChangeListener.goToCenterPage()");
				pageChangeListener.goToCenterPage();
			}
		}
	}

	public void previousPage() {
		moveToPrevious();
	}

	public void nextPage() {
		moveToNext();
	}

	/**
	 * The extras are "imgInfos" and "position"; a missing position starts at page 0.
	 */
	public void initFromIntent(@NonNull Activity context, @NonNull Intent intent,
							   @Nullable PhotoWithWatchRawPagerAdapter.PagerHost pagerHost) {
		imageInfos = intent.getParcelableArrayListExtra("imgInfos");
		currentPage = intent.getIntExtra("position", 0);
		clampCurrentPage();
		initPager(pagerHost);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Wires every close and navigation tap; views from findViews other than pointLayout and
	 * viewPagerContainer must be present.
	 */
	protected void bindListeners() {
		// 点击空白区域退出
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickThrottle.allowOnceWithin(this, 1000)) {
					UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
					return;
				}
				if (closeListener != null) {
					UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
					closeListener.onConfirm();
				}
			}
		});
		int viewId = R.id.iv_back;
		// The back view is optional, so the listener is only attached when the layout contains it.
		if (findViewById(viewId) != null) {
			findViewById(viewId).setOnClickListener(this);
		}
		viewPager.setOnClickListener(this);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		if (viewPagerContainer != null) {
			viewPagerContainer.setOnClickListener(this);
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面之间滚动监听
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// 当指定页面被选中时
			@Override
			public void onPageSelected(int position) {
				// Copies swipes into currentPage so that later arrow taps move relative to the
				// page actually shown.
				currentPage = position;
				updateArrowVisibility();
				if (pointLayout != null) {
					pointLayout.setCurrentPage(position);
				}
			}

			// 页面滚动的状态监听
			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
	}

	/**
	 * Subclasses override this and call super first; an id absent from the layout leaves its field
	 * null.
	 */
	protected void findViews() {
		leftArrow = findViewById(R.id.iv_left);
		rightArrow = findViewById(R.id.iv_right);
		viewPager = findViewById(R.id.help_photo_browse_viewpager);
		pointLayout = findViewById(R.id.ll_point);
		viewPagerContainer = findViewById(R.id.vp_container);
	}

	public void setCloseListener(SwitchCallback closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Arrow taps are not throttled. The back, container and pager cases all use this container as
	 * the throttle key, so they share one 1000 ms window.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_left) {
			moveToPrevious();
		} else if (id == R.id.iv_right) {
			moveToNext();
		} else {
			// 关闭视图
			if (id == R.id.iv_back) {
				if (!ClickThrottle.allowOnceWithin(this, 1000)) {
					UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
					return;
				}
				if (closeListener != null) {
					closeListener.onConfirm();
				}
			} else if (id == R.id.vp_container) {
				if (!ClickThrottle.allowOnceWithin(this, 1000)) {
					UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
					return;
				}

				closeListener.onConfirm();
			} else if (id == R.id.help_photo_browse_viewpager) {
				if (!ClickThrottle.allowOnceWithin(this, 1000)) {
					UMULog.d("ImageContainer", "!ReClickMonitor.canClick(this, 1000)");
					return;
				}

				closeListener.onConfirm();
			}
		}
	}

	/**
	 * Only a Bundle built by onSaveInstanceState is unpacked; the pager and adapter are not
	 * rebuilt here, only the fields.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof Bundle)) {
			super.onRestoreInstanceState(state);
			return;
		}

		Bundle bundle = (Bundle) state;
		currentPage = bundle.getInt("current_page", 0);
		imageInfos = bundle.getParcelableArrayList("img_infos");
		Parcelable superState = bundle.getParcelable("superState");
		super.onRestoreInstanceState(superState);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		bundle.putInt("current_page", currentPage);
		bundle.putParcelableArrayList("img_infos", imageInfos);
		return bundle;
	}
}
