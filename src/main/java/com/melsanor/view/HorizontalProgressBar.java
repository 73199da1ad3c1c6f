/*
 * A flat bar that draws a rounded track in the background color and a rounded fill over it whose
 * width is the progress fraction of the view width. onMeasure caches the size used by onDraw, and
 * setProgress stores a new fraction and requests a redraw. Colors and corner radius come from
 * style attributes, with defaults.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.R;

import app.density.DensityUtil;

public class HorizontalProgressBar extends View {

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int backgroundColor;
    private int progressColor;
    /**
     * Corner radius in pixels for both the track and the fill; it defaults to 1.3dp.
     */
    private float radius;
    /**
     * Fraction of the width to fill; 0 until setProgress is called. It is not clamped, so for
     * example width 200 and progress 0.25 draw a 50 px fill.
     */
    private float progress;

    public HorizontalProgressBar(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar, defStyleAttr, 0);
        try {
            backgroundColor = typedArray.getColor(R.styleable.HorizontalProgressBar_backgroundColorH, ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey3));
            progressColor = typedArray.getColor(R.styleable.HorizontalProgressBar_progressColorH, ContextCompat.getColor(context, com.melsanor.support.ui.R.color.normal_yellow));
            radius = typedArray.getDimensionPixelSize(R.styleable.HorizontalProgressBar_radiusH, DensityUtil.dpToPx(context, 1.3f));
        } finally {
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a measure pass has given a nonzero size.
        if (viewWidth == 0 || viewHeight == 0) return;

        paint.setColor(backgroundColor);
        // The full track is drawn first and the fill painted over it, sharing one Paint whose
        // color is switched between the two.
        canvas.drawRoundRect(0, 0, viewWidth, viewHeight, radius, radius, paint);

        paint.setColor(progressColor);
        canvas.drawRoundRect(0, 0, viewWidth * progress, viewHeight, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached for onDraw, so size changes only show after a measure pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

}
