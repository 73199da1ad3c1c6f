/*
 * Shrinks the font in one-pixel steps from maxTextSize toward minTextSize until the text fits the
 * content box, upper-casing it first when textAllCaps is set. Attributes supply the limits, which
 * default to 10sp and the size set at construction. A text change sets needsResize and restores
 * originalTextSize, then setText refits with the current bounds. onLayout refits when the bounds
 * changed or a resize is pending. Unlike the edit text, empty text is left untouched and no
 * overflow is reported.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.density.DensityUtil;

/**
 * 一个能够自适应文字字号的TextView
 */
public class SizeAdjustingTextView extends AppCompatTextView {

    private float minTextSize;
    private float maxTextSize = 0.0f;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingAdd = 0.0f;
    private boolean addEllipsis = true;

    private boolean allCaps;

    /**
     * Updated by both setTextSize overrides, which applyTextSize also goes through, so after a fit
     * it holds the fitted size rather than the size from XML.
     */
    private float originalTextSize; // 原字号大小
    private boolean needsResize = false;

    public SizeAdjustingTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void applyTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
    }

    // 逐步减小字号寻求最佳字号
    private float fitTextSize(int maxWidth, int maxHeight, CharSequence text) {
        TextPaint paint = new TextPaint(getPaint());
        float maxSize = maxTextSize;

        if (allCaps) {
            // Measures the upper-cased string in the default locale, so fitting accounts for the
            // caps drawn on screen.
            text = text.toString().toUpperCase();
        }

        // TODO: this could maybe be optimised
        int textHeight = measureTextHeight(text, paint, maxWidth, maxSize);
        while (textHeight > maxHeight && maxSize > minTextSize) {
            // For example, with maxTextSize 30px and minTextSize 26.5px it tries 30, 29, 28, 27
            // and then 26.5, returning 26.5 even if the text is still too tall.
            maxSize = Math.max(maxSize - 1, minTextSize);
            textHeight = measureTextHeight(text, paint, maxWidth, maxSize);
        }

        return maxSize;
    }

    private int measureTextHeight(CharSequence text, TextPaint textPaint,
                                  int maxTextViewWidth, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, textPaint, maxTextViewWidth,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true);
        return layout.getHeight();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Read before the attributes so that maxTextSize can default to the size the super
        // constructor set.
        originalTextSize = getTextSize();

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SizeAdjustingTextView, defStyleAttr, 0);
        try {
            allCaps = a.getBoolean(R.styleable.SizeAdjustingTextView_android_textAllCaps, false);
            minTextSize = a.getDimension(R.styleable.SizeAdjustingTextView_minTextSize,
                    DensityUtil.spToPx(context, 10.0f));
            maxTextSize = a.getDimension(R.styleable.SizeAdjustingTextView_maxTextSize,
                    originalTextSize);
        } finally {
            a.recycle();
        }
    }

    // 恢复超出行数变化大小
    public void resetTextSize() {
        // Skipped while no size has been recorded, since fitToSize also treats a zero size as not
        // ready.
        if (originalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
    }

    // 刷新重新适应
    public void refit() {
        int height = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        fitToSize(width, height);
    }

    public void fitToSize(int maxWidth, int maxHeight) {
        CharSequence text = getText();
        // Empty text, a zero or negative content box before layout, or no recorded size all leave
        // the current size in place.
        if (text == null || text.length() == 0
                || maxHeight <= 0 || maxWidth <= 0 || originalTextSize == 0) {
            return;
        }

        applyTextSize(fitTextSize(maxWidth, maxHeight, text));
        needsResize = false;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            fitToSize(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        // Only sets the flag and resets the size here; the refit comes from setText right after
        // super.setText returns, or from the next layout.
        needsResize = true;
        resetTextSize();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        this.addEllipsis = addEllipsis;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;
    }

    public void setMaxTextSize(float size) {
        maxTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
        requestLayout();
        invalidate();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        refit();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }

}
