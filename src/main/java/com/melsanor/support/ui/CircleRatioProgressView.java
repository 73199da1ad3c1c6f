package com.melsanor.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.density.DensityUtil;

public class CircleRatioProgressView extends View {

    private float progress;

    private int strokeWidth;

    private Paint ringPaint;

    private Paint progressPaint;

    public CircleRatioProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public CircleRatioProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CircleRatioProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dpToPx(context, 2);
        ringPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float cX = width / 2f;
        float cY = height / 2f;
        float r = Math.min(cX, cY) - (strokeWidth / 2f);
        canvas.drawCircle(cX, cY, r, ringPaint);
        canvas.drawArc(0, 0, width, height, -90, 3.6f * progress, true, progressPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
