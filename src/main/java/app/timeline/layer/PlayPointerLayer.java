/*
 * Draws the playback pointer as a full-height vertical line. Its x is the play position times the
 * timeline's widthPS scale, mirrored from the right edge in right-to-left layout. setFocused swaps
 * the paint's width and color, and the next draw shows the new style.
 */
package app.timeline.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.view.timeline.BaseTimeline;

import app.density.DensityUtil;

/**
 * 播放指针（播放时间指示线）绘制层
 */
public class PlayPointerLayer extends TimelineLayer {
    /**
     * 指针笔触
     */
    private Paint pointerPaint;

    public PlayPointerLayer(BaseTimeline timeline) {
        super(timeline);
        pointerPaint = new Paint(Paint.DITHER_FLAG);
        pointerPaint.setStyle(Paint.Style.FILL);
        Context context = timeline.getContext();
        pointerPaint.setStrokeWidth(DensityUtil.dp2px(context, 2));
        pointerPaint.setColor(ContextCompat.getColor(context, R.color.timeline_pointer_normal));
    }

    @Override
    public void draw(Canvas canvas) {
        final BaseTimeline timeline = this.timeline;
        final float timelinePlayPosition = timeline.getPlayPosition();
        final float widthPS = timeline.getWidthPS();
        final float pointerX;
        if (timeline.isRightToLeft()) {
            // For example, width 800, scale 10 and position 12 give x = 680 right-to-left and 120
            // left-to-right; no start-time offset is subtracted here.
            pointerX = timeline.getMeasuredWidth() - widthPS * timelinePlayPosition;
        } else {
            pointerX = widthPS * timelinePlayPosition;
        }
        // Clamping to 0..width keeps the line at the nearest edge when the position falls outside
        // the view.
        final float cx = Math.max(0, Math.min(timeline.getMeasuredWidth(), pointerX));
        canvas.drawLine(cx, 0, cx, timeline.getMeasuredHeight(), pointerPaint);
    }

    /**
     * 设置聚焦时和非聚焦时的指针样式
     */
    public void setFocused(boolean focused) {
        final Context context = timeline.getContext();
        // Focused doubles the stroke to 4 dp and uses the focused color resource; the change
        // appears on the next draw, which this method does not request.
        pointerPaint.setStrokeWidth(DensityUtil.dp2px(context, focused ? 4 : 2));
        pointerPaint.setColor(ContextCompat.getColor(context, focused ? R.color.timeline_pointer_focused : R.color.timeline_pointer_normal));
    }
}
