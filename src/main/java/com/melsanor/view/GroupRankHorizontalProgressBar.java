/*
 * Draws a horizontal rank bar. The usable length runs from half the height at the left edge to
 * half the height before the right edge, and filledWidth is progress times that length. onDraw
 * paints a thin progress line, a thin track line for the rest, a translucent full-height gradient
 * band over the filled part, and a round knob at the end of the fill.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

import app.density.DensityUtil;

/**
 * 课程排行榜-进度条
 */
public class GroupRankHorizontalProgressBar extends View {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;
    private float centerY;
    private float filledWidth;

    private float progress;
    private int trackColor;
    private int color;
    private int strokeWidth;

    private LinearGradient gradient;

    public GroupRankHorizontalProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    public GroupRankHorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public GroupRankHorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        trackColor = ContextCompat.getColor(context, R.color.Grey3);
        strokeWidth = DensityUtil.dp2px(context, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int lastWidth = viewWidth;
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        centerY = viewHeight / 2f;

        // Example: a 300x20px view with progress 0.5 gives centerY 10 and filledWidth 0.5 × (300 −
        // 20) = 140. The fill spans x 10 to 150 and the track spans 150 to 290.
        filledWidth = progress * (viewWidth - viewHeight);

        // The gradient is rebuilt here only when the width changes. After later setProgress calls,
        // refreshGradient rebuilds it.
        if (lastWidth != viewWidth) {
            gradient = new LinearGradient(0, 0, filledWidth, 0,
                    -1, color, Shader.TileMode.CLAMP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        Paint paint = this.paint;
        float start = centerY;
        float end = start + filledWidth;

        paint.setStrokeWidth(strokeWidth);

        paint.setColor(color);
        canvas.drawLine(start, centerY, end, centerY, paint);

        // 轨道
        paint.setColor(trackColor);
        float trackStart = end;
        float trackEnd = viewWidth - centerY;
        canvas.drawLine(trackStart, centerY, trackEnd, centerY, paint);

        // The shader takes over from the track color set above, and alpha 128 makes the band
        // translucent.
        paint.setShader(gradient);
        paint.setAlpha(128);
        // 这个颜色用的也是要进度的颜色
        paint.setStrokeWidth(viewHeight);
        // A full-height stroke over the filled part. Its gradient runs from the -1 color value at
        // x 0 to the progress color at filledWidth.
        canvas.drawLine(start, centerY, end, centerY, paint);

        paint.setAlpha(255);
        // The alpha and shader are reset so the knob, and the next frame's lines, draw in solid
        // color.
        paint.setShader(null);

        paint.setColor(color);

        // The knob's radius is half the height, so it spans the full height at the fill's end. It
        // is drawn last and covers the line ends.
        canvas.drawCircle(end, centerY, centerY, paint);
    }

    public GroupRankHorizontalProgressBar setProgress(float progress) {
        this.progress = progress;
        // Before the first measure both sizes are 0, so this gives 0. onMeasure recomputes the
        // value from progress.
        this.filledWidth = progress * (viewWidth - viewHeight);
        return this;
    }

    /**
     * 需要再 {@link #setProgress}之后调用
     */
    public void refreshGradient() {
        // With no fill the previous gradient is kept. postInvalidate allows this method to be
        // called from any thread.
        if (filledWidth > 0) {
            gradient = new LinearGradient(0, 0, filledWidth, 0,
                    -1, color, Shader.TileMode.CLAMP);
        }
        postInvalidate();
    }

    public GroupRankHorizontalProgressBar setColor(int color) {
        // The color is only stored. The next draw uses it, but the gradient picks it up only when
        // it is rebuilt.
        this.color = color;
        return this;
    }
}
