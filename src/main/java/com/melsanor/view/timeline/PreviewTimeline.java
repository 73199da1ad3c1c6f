/*
 * A timeline view that stretches its whole duration across its measured width, installs a
 * HomeworkStatisticsLayer as its renderer, and hosts a pointer child view over itself. init builds
 * the renderer and pointer, onMeasure recomputes the pixels-per-second scale once the width is
 * known, and setPlayPosition moves the position while rate-limiting pointer redraws. Touch
 * listeners set on this view are forwarded to the pointer.
 */
package com.melsanor.view.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melsanor.model.HomeworkCommentStatistics;

import app.timeline.layer.HomeworkStatisticsLayer;

public class PreviewTimeline extends BaseTimeline {

    private PreviewPointer pointer;
    HomeworkCommentStatistics data;
    private long lastDrawTime;

    public PreviewTimeline(Context context) {
        super(context);
    }

    public PreviewTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTimeline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeworkCommentStatistics getData() {
        return data;
    }

    @Override
    public float getStartTime() {
        return 0f;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        renderer = new HomeworkStatisticsLayer(this);
        pointer = new PreviewPointer(context, this);
        // The pointer fills the whole timeline, so it overlays everything the renderer draws.
        addView(pointer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDurationChanged() {
        // A zero duration is skipped so the scale is never made infinite and the previous value
        // stays.
        if (duration != 0) {
            // Example: width 1080 px and duration 60 give 18 px per second.
            pixelsPerSecond = getMeasuredWidth() * 1f / duration;
        }
    }

    public void reset() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is only known after measuring, so the scale is recomputed on every measure
        // pass.
        onDurationChanged();
    }

    public void setData(HomeworkCommentStatistics homeworkCommentStatistics) {
        data = homeworkCommentStatistics;
        // postInvalidate lets new data be set from a non-UI thread.
        postInvalidate();
    }

    public void setOnDragUpListener(DragUpListener dragUpListener) {

    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // Touch handling belongs to the pointer, not to this view.
        pointer.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setPlayPosition(float offset) {
        super.setPlayPosition(offset);
        // 限制指针重绘频率，间隔超过 16ms 才重绘
        long now = System.currentTimeMillis();
        // The pointer redraws at most about once every 16 ms. Position updates in between still
        // reach the base class and schedule a delayed redraw, so the latest position is drawn.
        if (now - lastDrawTime > 16) {
            lastDrawTime = now;
            pointer.postInvalidate();
        } else {
            pointer.postInvalidateDelayed(16);
        }
    }

    public void setPointerFocused(boolean focused) {
        pointer.setPointerFocused(focused);
    }

    public interface DragUpListener {
    }

}
