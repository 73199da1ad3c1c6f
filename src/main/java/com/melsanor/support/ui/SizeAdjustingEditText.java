/*
 * Shrinks the font so the text fits the content box, using the hint when the text is empty. It
 * steps down one pixel at a time from maxTextSize to minTextSize and tells an optional
 * OverflowListener whether the text still overflows. Layout triggers a fit when the bounds changed
 * or when onSizeChanged set needsResize, and every text change refits at once. Each fit starts
 * from maxTextSize, so shorter text grows back. The setTextSize overrides keep currentTextSize
 * current, and it must be nonzero for any fit to run.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 一个自适应空间大小的EditText
 */
public class SizeAdjustingEditText extends ScrollEditText {

    public interface OverflowListener {
        void onOverflowChanged(boolean overflow);
    }

    private float minTextSize;
    /**
     * Captured from the initial text size in init; applyTextSize leaves it unchanged, so only
     * setMaxTextSize moves the starting point.
     */
    private float maxTextSize = 0.0f;

    private float currentTextSize;

    private boolean needsResize = false;
    private boolean overflowing;

    private OverflowListener overflowListener;

    public SizeAdjustingEditText(Context context) {
        super(context);
        init(context);
    }

    public SizeAdjustingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SizeAdjustingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void applyTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
    }

    // shrink the text size step by step until the text fits into the given size
    private float fitTextSize(int maxWidth, int maxHeight, CharSequence text) {
        // A copy, because measureLayoutHeight sets the size on the paint it receives; the view's
        // own paint keeps its size until applyTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float maxSize = maxTextSize;

        // TODO: this could maybe be optimised
        int textHeight = measureLayoutHeight(text, paint, maxWidth, maxSize);
        while (textHeight > maxHeight && maxSize > minTextSize) {
            // Clamping makes the last step land exactly on the minimum; for example, from 48px
            // with a 40.5px minimum, the sizes tried are 48, 47, … 41, then 40.5.
            maxSize = Math.max(maxSize - 1, minTextSize);
            textHeight = measureLayoutHeight(text, paint, maxWidth, maxSize);
        }

        overflowing = textHeight > maxHeight;
        if (overflowListener != null) {
            // Fires on every fit, not only when overflowing changes value.
            overflowListener.onOverflowChanged(overflowing);
        }
        return maxSize;
    }

    private int measureLayoutHeight(CharSequence text, TextPaint textPaint,
                                    int maxTextViewWidth, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, textPaint, maxTextViewWidth,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true);
        return layout.getHeight();
    }

    private void init(Context context) {
        currentTextSize = getTextSize();
        maxTextSize = currentTextSize;

        // 16dp converted to pixels for the current density, for example 48px at a density of 3.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f,
                context.getResources().getDisplayMetrics());
    }

    public int getMaxUnScrollLines() {

        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

        int lineHeight = tv.getLineHeight();

        // Integer division rounds down: a 500px measured height with a 57px line gives 8 lines at
        // the minimum size.
        return getMeasuredHeight() / lineHeight;
    }

    public void refit() {
        int maxHeight = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        fitToSize(width, maxHeight);
    }

    public void fitToSize(int maxWidth, int maxHeight) {
        Editable text = getText();

        // Before the first layout, the width and height are 0, so calls from the constructor or
        // early text changes do nothing; a zero currentTextSize is also skipped.
        if (text != null && maxHeight > 0 && maxWidth > 0 && currentTextSize != 0) {
            float targetTextSize = TextUtils.isEmpty(text) ?
                    fitTextSize(maxWidth, maxHeight,
                            (getHint() != null ? getHint() : "")) :
                    fitTextSize(maxWidth, maxHeight, text);

            applyTextSize(targetTextSize);
            needsResize = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            int widthLimit = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();
            fitToSize(widthLimit, heightLimit);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    /**
     * Refits immediately instead of waiting for layout, so each keystroke runs the full step-down
     * search.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        refit();
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }

    // 超出行数回调
    public void setOnTextOverflowListener(OverflowListener listener) {
        this.overflowListener = listener;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        currentTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        currentTextSize = getTextSize();
    }
}
