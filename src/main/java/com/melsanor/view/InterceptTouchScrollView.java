/*
 * A ScrollView that intercepts every touch event, so its children never get touches and the
 * ScrollView's own handling scrolls even when a gesture starts on a child.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InterceptTouchScrollView extends ScrollView {

	public InterceptTouchScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public InterceptTouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptTouchScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 return true;
	}

}
