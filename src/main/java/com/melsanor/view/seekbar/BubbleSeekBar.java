/*
 * Draws a horizontal slider whose value is a float kept between min and max, and turns touch
 * positions into values. Touch events go through valueAt, which maps an x position to a value, and
 * moveTo, which stores it, redraws and reports to the single listener; thumbX does the reverse
 * mapping for drawing. The dragging flag, set from finger down to finger up, is what makes onDraw
 * add the value bubble. Range changes go through ConfigBuilder, whose build() applies them
 * together without notifying the listener.
 */
package com.melsanor.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar for media positions: a track, the played part and a thumb; while it is dragged a
 * bubble above the thumb shows the value. Range and value are floats; getProgress rounds.
 */
public class BubbleSeekBar extends View {

    /** All callbacks are optional. */
    public interface OnProgressChangedListener {
        default void onStartTrackingTouch(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
        }

        /** Every change, by the user's drag or by {@link #setProgress(float)}. */
        default void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
        }

        /** The value settled: after {@link #setProgress(float)}, and for each drag step. */
        default void onProgressUpdated(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
        }

        default void onStopTrackingTouch(BubbleSeekBar bar, int progress, float progressFloat) {
        }
    }

    /** {@code bar.getConfigBuilder().max(d).build()} */
    public class ConfigBuilder {
        /**
         * Starts from the bar's values at the moment getConfigBuilder() is called, so any setter
         * left uncalled keeps the current range or value.
         */
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.max;
        private float progress = BubbleSeekBar.this.progress;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        /**
         * Sets min before clamping because clamp reads the bar's own fields. With min 10, max 5
         * and progress 3, the bar ends with max 10 and progress 10. No listener callback runs.
         */
        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = Math.max(min, max);
            BubbleSeekBar.this.progress = clamp(progress);
            invalidate();
        }
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final float trackHeight;
    private final float thumbRadius;
    private final float bubbleHeight;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sizes are dp multiplied by density; the text size uses scaledDensity so it follows the
        // user's font scale.
        float density = context.getResources().getDisplayMetrics().density;
        trackHeight = 2 * density;
        thumbRadius = 7 * density;
        bubbleHeight = 22 * density;
        int accent = themeColor(context);
        trackPaint.setColor(Color.argb(64, 128, 128, 128));
        progressPaint.setColor(accent);
        bubblePaint.setColor(accent);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Uses the theme's colorAccent only when it resolves to a plain color value; any other type,
     * or a missing attribute, falls back to a fixed color.
     */
    private static int themeColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.rgb(0x1E, 0x88, 0xE5);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds half up, so a value of 49.5 reports 50 while getProgressFloat keeps 49.5.
     */
    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    /**
     * Clamps into the range and fires both change callbacks with fromUser false, even when the
     * value did not change; start and stop tracking are not called.
     */
    public void setProgress(float value) {
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.onProgressUpdated(this, getProgress(), progress, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the bubble plus one and a half thumb radii above and below the track
        // line: at density 2 this is 44 + 3 × 14 = 86 px plus padding. The width follows the
        // parent's spec.
        int h = Math.round(bubbleHeight + thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /**
     * left() and right() are the limits of the thumb centre, inset by one radius so a thumb at
     * either end stays inside the padding.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        // A zero-width range puts the thumb at the start edge instead of dividing by zero. In
        // right-to-left layouts the fraction is mirrored, so min sits at the right.
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            fraction = 1f - fraction;
        }
        return left() + (right() - left()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Matches onMeasure: the track is 1.5 radii above the bottom padding and the bubble ends
        // 1.5 radii higher, so at the measured height the bubble's top meets the top padding.
        float cy = getHeight() - getPaddingBottom() - thumbRadius * 1.5f;
        float x = thumbX();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        canvas.drawRect(left(), cy - trackHeight / 2, right(), cy + trackHeight / 2, trackPaint);
        // The played part runs from the start edge to the thumb, which means the right side in
        // right-to-left layouts.
        canvas.drawRect(rtl ? x : left(), cy - trackHeight / 2, rtl ? right() : x, cy + trackHeight / 2, progressPaint);
        canvas.drawCircle(x, cy, thumbRadius, progressPaint);
        if (dragging) {
            String text = String.valueOf(getProgress());
            // At least as wide as it is tall, so a one-digit value still gets a round pill; longer
            // text adds half a bubble height of margin.
            float w = Math.max(bubbleHeight, textPaint.measureText(text) + bubbleHeight / 2);
            float bottom = cy - thumbRadius * 1.5f;
            bubble.set(x - w / 2, bottom - bubbleHeight, x + w / 2, bottom);
            canvas.drawRoundRect(bubble, bubbleHeight / 2, bubbleHeight / 2, bubblePaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifts the baseline by half of ascent plus descent so the digits are centred
            // vertically in the bubble.
            canvas.drawText(text, x, bubble.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private float valueAt(float x) {
        // The divisor stays at one pixel or more, so a view narrower than two thumb radii neither
        // divides by zero nor flips the sign. Clamping the fraction keeps touches past either end
        // at min or max. Example: width 200, no padding and radius 14 give travel from 14 to 186,
        // so x = 100 maps to 0.5, which is 50 on a 0 to 100 range.
        float fraction = (x - left()) / Math.max(1f, right() - left());
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            fraction = 1f - fraction;
        }
        return min + (max - min) * fraction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a disabled bar takes no part in the
        // gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while the thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    // Called before moveTo, so the listener sees the value from before the touch.
                    listener.onStartTrackingTouch(this, getProgress(), progress, true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last event's position becomes the final value. Clearing dragging and
                // redrawing then removes the bubble before onStopTrackingTouch reports that value.
                moveTo(event.getX());
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this, getProgress(), progress);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without changing the value.
                return true;
        }
    }

    private void moveTo(float x) {
        float value = valueAt(x);
        // An exact repeat skips the callbacks but still redraws. This is what makes the bubble
        // appear on a touch down that leaves the value unchanged.
        if (value == progress) {
            invalidate();
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
            listener.onProgressUpdated(this, getProgress(), progress, true);
        }
    }
}
