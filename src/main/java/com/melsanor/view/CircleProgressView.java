/*
 * Ring-shaped progress indicator: a full light gray track with a gradient arc on top that starts
 * at the top and sweeps clockwise. setProgress animates from the fraction currently shown to the
 * new one over 200ms. Each animation frame updates currentProgress and sweepAngle and triggers a
 * redraw, and onDraw reads both.
 */
package com.melsanor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.UiThread;

import com.melsanor.support.media.UMULog;

/**
 * <pre>
 * desc   : 圆形进度条控件
 */
public class CircleProgressView extends View {

    private final RectF arcBounds;
    private final Paint backgroundPaint;
    private final Paint progressPaint;
    /**
     * Stroke width in pixels for both paints; 16 when the XML attribute is missing.
     */
    private final float arcWidth;
    private final int startColor;
    private final int endColor;
    private final int[] gradientColors;

    /**
     * Degrees to draw, set to currentProgress times 360 on each frame; for example, 0.25 gives 90.
     */
    private float sweepAngle;
    /**
     * Fraction last applied by the animator, used as the start value of the next animation.
     */
    private float currentProgress;
    private final ValueAnimator progressAnimator = new ValueAnimator();


    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.melsanor.gesture.practice.R.styleable.CircleProgressView, defStyleAttr, 0);
        arcWidth = attributes.getDimension(com.melsanor.gesture.practice.R.styleable.CircleProgressView_arcWidth, 16);
        startColor = attributes.getColor(com.melsanor.gesture.practice.R.styleable.CircleProgressView_startColor, context.getResources().getColor(com.melsanor.support.ui.R.color.BrandNormal));
        endColor = attributes.getColor(com.melsanor.gesture.practice.R.styleable.CircleProgressView_endColor, context.getResources().getColor(com.melsanor.support.ui.R.color.BrandNormal));
        gradientColors = new int[]{startColor, endColor};
        attributes.recycle();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(arcWidth);
        backgroundPaint.setColor(Color.LTGRAY); // 默认灰色背景

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcWidth);

        arcBounds = new RectF();

        progressAnimator.addUpdateListener(animation -> {
            currentProgress = (float) animation.getAnimatedValue();
            sweepAngle = currentProgress * 360;
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        // 800px is the fallback size. UNSPECIFIED uses it as is. AT_MOST caps it by the limit, so
        // a 600 limit gives 600 and a 1000 limit gives 800. EXACTLY replaces it with the spec
        // size.
        int result = 800;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc box below is inset by half the stroke so the stroke stays inside the view. Width
        // and height are used separately, so a view that is not square draws an ellipse.
        super.onDraw(canvas);

        // 设置绘制区域
        arcBounds.set(arcWidth / 2, arcWidth / 2, getWidth() - arcWidth / 2, getHeight() - arcWidth / 2);

        // 画背景圆弧
        canvas.drawArc(arcBounds, -90, 360, false, backgroundPaint);

        // The gradient runs top to bottom from startColor to endColor and is rebuilt on every draw
        // so it matches the current size.
        LinearGradient linearGradient = new LinearGradient(getWidth() / 2, 0, getWidth() / 2, getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(linearGradient);

        // 画进度条圆弧
        canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);
    }

    /**
     * 该方法只能在UI线程中使用
     *
     * @param progress (0,1)
     */
    @UiThread
    public void setProgress(float progress) {
        // Ending a running animation jumps it to its end value first, so the next animation starts
        // from the previous target rather than from a midpoint.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            UMULog.d("CircleProgressView", "end " + progress);
            progressAnimator.end();
        }
        // Example: going from 0.5 to 0.75, the arc grows from 180 to 270 degrees over the 200ms.
        progressAnimator.setFloatValues(currentProgress, progress);
        progressAnimator.setDuration(200);
        progressAnimator.start();
    }
}
