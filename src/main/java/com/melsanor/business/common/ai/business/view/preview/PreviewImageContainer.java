/*
 * Full-size preview of the shared image pager that hides the dot indicator and back button, so
 * closing goes only through page, container or pager taps.
 */
package com.melsanor.business.common.ai.business.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsanor.business.common.R;

import app.dialog3.ActivityResolver;

public class PreviewImageContainer extends ImageContainer implements View.OnClickListener {

	public PreviewImageContainer(Context context) {
		this(context, null);
	}

	public PreviewImageContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, defStyleAttr);
	}

	/**
	 * Inflation must happen before findViews, which in turn must happen before bindListeners,
	 * since each step uses the views found by the one before.
	 */
	public PreviewImageContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		ActivityResolver.resolve(context);

		this.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_70));
		inflate(context, R.layout.photo_browse_raw, this);
		findViews();
		bindListeners();
	}

	@Override
	protected void findViews() {
		super.findViews();
		// Neither view is null-checked, so photo_browse_raw must contain both ll_point and
		// iv_back.
		pointLayout.setVisibility(GONE);
		findViewById(R.id.iv_back).setVisibility(GONE);
	}
}
