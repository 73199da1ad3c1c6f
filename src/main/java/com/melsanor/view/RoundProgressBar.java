/*
 * Draws a circular progress indicator: a full ring in circleColor, then an arc in
 * circleProgressColor whose sweep is progress / max of 360 degrees, with an optional percent label
 * in the middle. Colors, sizes, max and style come from XML attributes in the constructor and can
 * be changed by setters. The geometry uses only the view's width, putting the center at (width/2,
 * width/2). The label is whatever setPercent stored, not derived from progress. setProgress clamps
 * and redraws, while the other setters only take effect at the next draw.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melsanor.R;

/**
 * round progress bar
 */
public class RoundProgressBar extends View {

    private Paint paint;

    /**
     * first circle color
     */
    private int circleColor;
    /**
     * second circle color
     */
    private int circleProgressColor;
    /**
     * center text color
     */
    private int textColor;
    /**
     * center text size
     */
    private float textSize;
    /**
     * circle width
     */
    private float roundWidth;
    /**
     * max
     */
    private int max;
    /**
     * current
     */
    private float progress;

    private String percent;
    /**
     * is visible text
     */
    private boolean textIsDisplayable;
    /**
     * the style of circle(stroke and fill)
     */
    private int style;

    /**
     * Values of the style attribute: STROKE draws an open arc and the label, while FILL draws a
     * filled wedge and no label.
     */
    private static final int STROKE = 0;
    private static final int FILL = 1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs,
                            int defStyle) {
        // The shorter constructors delegate here, so attributes are read in one place for every
        // creation path.
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        circleColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_roundColor, 0xFFFF0000);
        circleProgressColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(
                R.styleable.RoundProgressBar_textColor, 0xFF00FF00);
        // The defaults 15 and 5 are raw pixels, because getDimension returns its default
        // unconverted.
        textSize = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_textSize, 15);

        roundWidth = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(
                R.styleable.RoundProgressBar_textIsDisplayable, true);

        // Any value other than STROKE or FILL draws the ring but no arc.
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);

        // Every attribute is copied into a field before the TypedArray is recycled.
        mTypedArray.recycle();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    /**
     * getMax, setMax, getProgress and setProgress share the instance lock, so a progress update
     * sees a consistent max.
     */
    public synchronized int getMax() {
        return max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Before layout, the width is 0 and there is no center to draw around.
        if (width == 0) {
            return;
        }
        int centre = width / 2;
        // Pulling the radius in by half the stroke keeps the ring inside the view. With width 100
        // and roundWidth 10, centre is 50 and radius 45, so the stroke covers 40 to 50 px from the
        // center.
        int radius = (int) (centre - roundWidth / 2);


        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        Log.e("log", centre + "");

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        if (TextUtils.isEmpty(percent)) {
            // Falls back to 0% when nothing has been set, and stores that value, so later draws
            // reuse it.
            percent = "0%";
        }

        if (textIsDisplayable && style == STROKE) {
            float textWidth = paint.measureText(percent);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            paint.setStyle(Paint.Style.FILL);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // to center the glyphs on centre. x is shifted by half the measured width because the
            // paint keeps its default left alignment.
            canvas.drawText(percent, centre - textWidth / 2,
                    centre - (fontMetrics.descent + fontMetrics.ascent) / 2, paint);
        }

        // The paint is shared, so width, color and style are set again for the arc after the label
        // changed them.
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Angle 0 is the 3 o'clock position and the sweep runs clockwise: progress 25 of
                // max 100 gives 90 degrees, a quarter ring down to 6 o'clock. A max of 0 gives no
                // sweep instead of dividing by zero.
                canvas.drawArc(oval, 0, max == 0 ? 0 : progress * 360 / max, false,
                        paint);
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    // useCenter true closes the arc through the center, making a pie wedge;
                    // nothing is drawn at zero progress.
                    canvas.drawArc(oval, 0, max == 0 ? 0 : progress * 360 / max, true,
                            paint);
                }
                break;
            }
        }
    }

    public void setCircleColor(int cirColor) {
        this.circleColor = cirColor;
    }

    public void setCircleProgressColor(int cirProColor) {
        this.circleProgressColor = cirProColor;
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, which onDraw treats as an empty arc; progress already set is
        // not re-clamped.
        if (max < 0) {
            max = 0;
        }
        this.max = max;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * set curr progress
     */
    public synchronized void setProgress(float progress) {
        // Clamps to 0..max: with max 100, 150 becomes 100 and -5 becomes 0. A NaN argument fails
        // all three comparisons and leaves progress unchanged.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
