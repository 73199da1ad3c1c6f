/*
 * Compact variant of the image pager that uses photo_browse_small_layout and hides the dot
 * indicator when the layout has one. Set-up follows the base class order: inflate, find views,
 * bind listeners, then initFromIntent from the caller.
 */
package com.melsanor.business.common.ai.business.view.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.business.common.R;
import com.melsanor.business.common.ai.business.adapter.PhotoWithWatchRawPagerAdapter;

import app.dialog3.ActivityResolver;

public class SmallPreviewImageContainer extends ImageContainer {

	public SmallPreviewImageContainer(Context context) {
		this(context, null);
	}

	public SmallPreviewImageContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmallPreviewImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		// Unlike the full-size preview, the style resource is passed as 0 rather than reusing
		// defStyleAttr.
		this(context, attrs, defStyleAttr, 0);
	}

	/**
	 * The background is set and the layout inflated before findViews and bindListeners, because
	 * both read views from that layout.
	 */
	public SmallPreviewImageContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		ActivityResolver.resolve(context);

		this.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_70));
		inflate(context, R.layout.photo_browse_small_layout, this);
		findViews();
		bindListeners();
	}

	/**
	 * Only delegates to the base class, so loading behaves the same as in ImageContainer.
	 */
	@Override
	public void initFromIntent(@NonNull Activity context, @NonNull Intent intent,
	                           @Nullable PhotoWithWatchRawPagerAdapter.PagerHost pagerHost) {
		super.initFromIntent(context, intent, pagerHost);
	}

	@Override
	protected void findViews() {
		super.findViews();
		// The null check lets the small layout leave out ll_point.
		if (pointLayout != null) {
			pointLayout.setVisibility(GONE);
		}
	}
}
