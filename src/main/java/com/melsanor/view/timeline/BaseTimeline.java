/*
 * An abstract ViewGroup for horizontal timelines that holds three times (a duration, a move
 * position and a play position) and maps them to pixels through pixelsPerSecond. onMeasure derives
 * the vertical geometry of a thick fill bar and a thin empty bar around the vertical center. Each
 * onDraw first clamps the move position into [0, duration], then draws the background grid layer,
 * then the subclass's renderer layer, then the drawContent hook. Subclasses must assign renderer
 * and set pixelsPerSecond, and they implement getStartTime and onDurationChanged.
 * computeVisibleRange combines these to find the pixel span that actually holds timeline content.
 */
package com.melsanor.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.timeline.layer.AttitudeLayer;
import app.timeline.layer.BackgroundLayer;

import startup.AppInitializer;

import app.density.DensityUtil;

/**
 * 时间轴基类
 * Base Timeline
 */
public abstract class BaseTimeline extends ViewGroup {

	// state
	protected float duration;
	/**
	 * The time the view is scrolled to. It may be set out of range, but it is pulled back into [0,
	 * duration] on every draw.
	 */
	protected float movePosition;
	protected float playPosition;   // 播放指针位置; play position

	protected float attitudeRadius;

	protected float centerHeight;

	protected float fillBarHalfHeight;
	protected float fillBarTop;
	protected float fillBarBottom;

	protected float emptyBarTop;
	protected float emptyBarBottom;

	/**
	 * Stays 0 until a subclass computes it, so every time-to-pixel conversion yields 0 before
	 * then.
	 */
	protected float pixelsPerSecond; // pixels per second; 每秒的像素点数

	/**
	 * When true, computeVisibleRange anchors the content to the right edge instead of the left.
	 */
	protected boolean rightToLeft = false;
	protected BackgroundLayer grid;
	protected AttitudeLayer renderer;

	public BaseTimeline(Context context) {
		super(context);
		init(context);
	}

	public BaseTimeline(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseTimeline(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 计算当前可显示区域的像素范围
	 * 返回数组：[firstShowPosition, lastShowPosition]
	 *
	 * @param timeline 当前可显示的时间轴
	 * @return [firstShowPosition, lastShowPosition]
	 */
	public static float[] computeVisibleRange(BaseTimeline timeline) {
		// Example (right-to-left): width 600, 5 px/s, duration 100 and start time 20 give a
		// content width of 500 and an offset of 100. The span is then 200 to 700, clamped to [200,
		// 600]. Left-to-right, the same numbers give -100 to 400, clamped to [0, 400].
		float measuredWidth = timeline.getMeasuredWidth();
		float startTime = timeline.getStartTime();
		float widthMS = timeline.getWidthPS();

		float centerWidth = widthMS * timeline.getDuration();
		float sideWidth;

		sideWidth = startTime * widthMS;
		float firstShowPosition;
		float lastShowPosition;
		if (timeline.isRightToLeft()) {
			firstShowPosition = measuredWidth + sideWidth - centerWidth;
			lastShowPosition = measuredWidth + sideWidth;
		} else {
			firstShowPosition = -sideWidth;
			lastShowPosition = firstShowPosition + centerWidth;
		}

		// The result is clamped to the view's own bounds, so the first value is never below 0 and
		// the second is never above the measured width.
		return new float[]{Math.max(0, firstShowPosition), Math.min(measuredWidth, lastShowPosition)};
	}

	/**
	 * 将移动位置限制在 [0, duration] 内，越界时返回 true
	 */
	public boolean clampMovePosition() {
		if (movePosition > duration) {
			movePosition = duration;
			return true;
		}

		if (movePosition < 0) {
			movePosition = 0;
			return true;
		}
		return false;
	}

	/**
	 * Called while dragging so that a scrolling parent does not take over the gesture.
	 * allowParentIntercept below undoes it.
	 */
	public void disallowParentIntercept() {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	protected void drawContent(Canvas canvas) {

	}

	public void allowParentIntercept() {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	/**
	 * 获取态度消息的半径
	 */
	public float getAttitudeRadius() {
		return attitudeRadius;
	}

	public float getCenterHeight() {
		return centerHeight;
	}

	/**
	 * 获取时长
	 */
	public float getDuration() {
		return duration;
	}

	/**
	 * 获取移动位置
	 */
	public float getMovePosition() {
		return movePosition;
	}

	/**
	 * 获取播放位置
	 */
	public float getPlayPosition() {
		return playPosition;
	}

	/**
	 * 获取时间轴空进度条底部高度
	 */
	public float getTimelineEmptyBarBottom() {
		return emptyBarBottom;
	}

	/**
	 * 获取时间轴空进度条顶部高度
	 */
	public float getTimelineEmptyBarTop() {
		return emptyBarTop;
	}

	/**
	 * 获取时间轴填充进度条底部高度
	 */
	public float getTimelineFillBarBottom() {
		return fillBarBottom;
	}

	/**
	 * 获取时间轴填充进度条顶部高度
	 */
	public float getTimelineFillBarTop() {
		return fillBarTop;
	}

	/**
	 * 获取单位秒对应的像素点数
	 */
	public float getWidthPS() {
		return pixelsPerSecond;
	}

	protected void init(Context context) {
		// ViewGroup skips onDraw by default, and the layers below are drawn only from onDraw.
		setWillNotDraw(false);
		AppInitializer.init(getContext());
		attitudeRadius = DensityUtil.dpToPx(context, 8.0F);
		grid = new BackgroundLayer(this);
	}

	/**
	 * 是否从右向左
	 */
	public boolean isRightToLeft() {
		return rightToLeft;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Clamping happens before the layers read movePosition, so they never draw a position
		// outside [0, duration].
		clampMovePosition();

		grid.draw(canvas);
		renderer.draw(canvas);

		drawContent(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Every child is laid out to cover the whole view, from the top-left corner to the
			// full width and height.
			child.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a measured height of 200 px at density 2 puts the fill bar at 100 ± 28, i.e. 72
		// to 128, and the empty bar at 100 ± 2, i.e. 98 to 102.
		centerHeight = getMeasuredHeight() / 2f;
		fillBarHalfHeight = DensityUtil.dpToPx(getContext(), 14.0F);
		fillBarTop = centerHeight - fillBarHalfHeight;
		fillBarBottom = centerHeight + fillBarHalfHeight;

		float emptyBarHalfHeight = DensityUtil.dpToPx(getContext(), 1.0F);
		emptyBarTop = centerHeight - emptyBarHalfHeight;
		emptyBarBottom = centerHeight + emptyBarHalfHeight;
	}

	protected abstract void onDurationChanged();

	/**
	 * 设置时长
	 */
	public void setDuration(float duration) {
		this.duration = duration;
		// The duration is stored before the hook runs, so subclasses can read the new value in
		// onDurationChanged.
		onDurationChanged();
	}

	/**
	 * 设置移动位置
	 */
	public void setMovePosition(float movePosition) {
		this.movePosition = movePosition;
	}

	/**
	 * 设置播放位置
	 */
	public void setPlayPosition(float playPosition) {
		this.playPosition = playPosition;
	}

	/**
	 * 获取起始时间
	 */
	public abstract float getStartTime();
}
