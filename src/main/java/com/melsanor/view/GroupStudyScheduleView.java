/*
 * Draws a study progress bar: a grey rounded rectangle across the whole view, then a yellow
 * rounded rectangle from the left edge covering progress times the width.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

import app.density.DensityUtil;

/**
 * 课程学习进度
 */
public class GroupStudyScheduleView extends View {

    private int cornerRadius;

    private float progress;

    private Paint paint;

    public GroupStudyScheduleView(Context context) {
        super(context);
        initPaint(context);
    }

    public GroupStudyScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public GroupStudyScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        cornerRadius = DensityUtil.dp2px(context, 2);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Nothing is drawn until the view has a size.
        if (width == 0 || height == 0) {
            return;
        }

        paint.setColor(ContextCompat.getColor(getContext(), R.color.Grey3));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.normal_yellow));
        // Progress is a fraction of the width, so 0.4 on a 200px view fills 80px.
        canvas.drawRoundRect(new RectF(0, 0, width * progress, height), cornerRadius, cornerRadius,
                paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;

        // postInvalidate schedules the redraw, so this can be called off the UI thread.
        postInvalidate();
    }
}
