/*
 * Paints the timeline backdrop as three horizontal bands, then a faint tint over the visible range
 * and a vertical guide line at one edge of that range. The bands are split at the timeline's
 * fill-bar top and bottom: the white paint fills above and below the bar and the background paint
 * fills between them. All paints are built once in the constructor and reused on every draw.
 */
package app.timeline.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;
import com.melsanor.view.timeline.BaseTimeline;

import app.density.DensityUtil;

/**
 * 背景绘制层，包括背景的颜色（白、灰、高亮区域）和垂直的指示线
 */
public class BackgroundLayer extends TimelineLayer {
    /**
     * 背景画笔（填充中间区域）
     */
    private Paint backgroundPaint;
    /**
     * 白色填充画笔（填充上下两边）
     */
    private Paint whitePaint;
    /**
     * 高亮区域画笔
     */
    private Paint highlightPaint;
    /**
     * 指示线画笔
     */
    private Paint guidePaint;

    public BackgroundLayer(BaseTimeline timeline) {
        super(timeline);
        final Context context = timeline.getContext();
        whitePaint = new Paint(Paint.DITHER_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(ContextCompat.getColor(context, R.color.White));
        backgroundPaint = new Paint(Paint.DITHER_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.Background));
        highlightPaint = new Paint(Paint.DITHER_FLAG);
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.normal_yellow));
        // An alpha of 10 out of 255 keeps the tint nearly transparent. It is set after setColor
        // because setColor replaces the alpha.
        highlightPaint.setAlpha(10);
        guidePaint = new Paint(Paint.DITHER_FLAG);
        guidePaint.setStyle(Paint.Style.FILL);
        guidePaint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        guidePaint.setColor(ContextCompat.getColor(context, R.color.normal_yellow));
    }

    @Override
    public void draw(Canvas canvas) {
        final BaseTimeline timeline = this.timeline;
        final int width = timeline.getMeasuredWidth();
        final int height = timeline.getMeasuredHeight();
        final float asc = timeline.getTimelineFillBarTop();
        final float des = timeline.getTimelineFillBarBottom();
        // The three rectangles tile the full height: 0 to asc, asc to des, des to height, so the
        // middle band shows only while asc is above des.
        canvas.drawRect(0, 0, width, asc, whitePaint);
        canvas.drawRect(0, asc, width, des, backgroundPaint);
        canvas.drawRect(0, des, width, height, whitePaint);

        // 高亮区域绘制
        final float[] range = BaseTimeline.computeVisibleRange(timeline);
        // Index 0 and index 1 of the range are used as the left and right edges, and the tint
        // covers the whole view height.
        canvas.drawRect(range[0], 0, range[1], height, highlightPaint);
        // The guide sits on the right edge of the range in right-to-left layout and on the left
        // edge otherwise, clamped to 0..width; for example, width 1000 with range[0] = -30 puts
        // the line at 0.
        float cx = Math.max(0, Math.min(width, timeline.isRightToLeft() ? range[1] : range[0]));
        canvas.drawLine(cx, 0, cx, height, guidePaint);
    }
}
