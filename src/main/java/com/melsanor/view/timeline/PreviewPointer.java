/*
 * A plain View that draws the play pointer of a PreviewTimeline through a PlayPointerLayer. It
 * passes touches to a PreviewTouchListener bound to the same timeline and to this view.
 * setPointerFocused only forwards the focused flag to the layer.
 */
package com.melsanor.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.timeline.gesture.PreviewTouchListener;

import app.timeline.layer.PlayPointerLayer;

public class PreviewPointer extends View {
	private PreviewTouchListener touchHandler;
	private final PreviewTimeline timeline;
	private PlayPointerLayer pointerRenderer;


	public PreviewPointer(Context context, PreviewTimeline timeline) {
		super(context);
		this.timeline = timeline;
		pointerRenderer = new PlayPointerLayer(timeline);
		touchHandler = new PreviewTouchListener(timeline, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		pointerRenderer.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Touches are handled only after the timeline has data. Until then this view returns false
		// for every touch event.
		if (touchHandler != null && timeline.data != null) {
			return touchHandler.onTouch(this, event);
		}

		return false;
	}

	public void setPointerFocused(boolean focused) {
		pointerRenderer.setFocused(focused);
	}

}
