package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CircleLineViewPagerIndicator extends View {

    private Paint defaultPaint;

    private Paint selectedPaint;

    private int defaultColor;

    private int selectedColor;

    private float radius;

    private float gap;

    private float lineWidth;

    private int count;

    private int position;

    private float positionOffset;

    private boolean animated;

    public CircleLineViewPagerIndicator(Context context) {
        this(context, null);
    }

    public CircleLineViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initPaints() {
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStrokeWidth(3);

        defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setColor(defaultColor);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStrokeWidth(3);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleLineViewPagerIndicator);

        try {
            selectedColor = array.getColor(R.styleable.CircleLineViewPagerIndicator_vpi_selected_color, Color.WHITE);
            defaultColor = array.getColor(R.styleable.CircleLineViewPagerIndicator_vpi_default_color, 0xffcdcdcd);
            radius = array.getDimension(R.styleable.CircleLineViewPagerIndicator_vpi_radius, 20);
            gap = array.getDimension(R.styleable.CircleLineViewPagerIndicator_vpi_gap, radius);
            lineWidth = array.getDimension(R.styleable.CircleLineViewPagerIndicator_vpi_line_width, radius * 2);
            count = array.getInteger(R.styleable.CircleLineViewPagerIndicator_vpi_num, 0);
            animated = array.getBoolean(R.styleable.CircleLineViewPagerIndicator_vpi_animation, false);
        } finally {
            array.recycle();
        }
        initPaints();
    }

    public void setPosition(float positionOffset, int position) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            float drawStartX = -0.5f * ((count - 1) * 2 * radius + lineWidth + (count - 1) * gap);

            for (int i = 0; i < count; i++) {
                if (i == position) {
                    float left = drawStartX + (i * (2 * radius + gap));
                    float right = left + lineWidth - (positionOffset * lineWidth);
                    canvas.drawRoundRect(left, -radius, right, radius, radius, radius, selectedPaint);
                    continue;
                }

                if (i < position) {
                    canvas.drawCircle(drawStartX + radius + i * (2 * radius + gap), 0, radius, defaultPaint);
                    continue;
                }

                canvas.drawCircle(drawStartX + lineWidth - radius + i * (2 * radius + gap), 0, radius, defaultPaint);
            }
        }
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNum(int count) {
        this.count = count;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setupViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (count <= 0 || !animated) {
                    return;
                }
                setPosition(positionOffset, position % count);
            }

            @Override
            public void onPageSelected(int position) {
                if (count <= 0 || animated) {
                    return;
                }
                setPosition(0, position % count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
