/*
 * PopupWindow that wraps any non-null content view in a wrap-content FrameLayout and adds a
 * watermark to that wrapper before handing it to the base class. The window therefore holds the
 * wrapper as its content view, not the view passed in.
 */
package com.melsanor.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import watermark2.WaterMarkProxy;

public class UmuPopupWindow extends PopupWindow {
	public UmuPopupWindow(View contentView) {
		super(contentView);
	}

	public UmuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public UmuPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public UmuPopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
	}

	public UmuPopupWindow() {}

	@Override
	public void setContentView(View contentView) {
		// A null content view is passed on unwrapped, since there is no context to read.
		if (contentView == null) {
			super.setContentView(null);
			return;
		}
		Context context = contentView.getContext();
		// Built with the content view's own context, so the wrapper uses the same theme and
		// resources.
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		frameLayout.addView(contentView);
		// The watermark is added before the wrapper becomes the content view.
		WaterMarkProxy.getInstance().addWatermarkToView(frameLayout);
		super.setContentView(frameLayout);
	}
}
