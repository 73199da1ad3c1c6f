/*
 * Draws a text watermark by handing all drawing to a WatermarkPainter that each constructor
 * creates, and never takes clicks, focus or touches. The setters pass settings to the painter and
 * return this, so calls can be chained. enable() and init() only set the flag that isMarked()
 * reports, while attach() and apply() pass this view to the painter's applyTo. onDraw hands the
 * canvas to the painter, and release() frees the painter when the view is done.
 */
package com.melsanor.support.ui.text.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import watermark3.Watermark;
import watermark3.WatermarkPainter;

public class TextWaterMarkView extends View {

    /**
     * Only isMarked() reads this flag; onDraw draws whether or not it is set.
     */
    private boolean enabled;
    /**
     * Set in every constructor path and never replaced, so the setters and onDraw can use it
     * without a null check.
     */
    private Watermark drawer;

    public TextWaterMarkView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TextWaterMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TextWaterMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Turning off clicks and dropping focus keeps the overlay out of click handling and
        // keyboard focus.
        setClickable(false);
        clearFocus();

        drawer = new WatermarkPainter();
    }

    public TextWaterMarkView enable() {
        enabled = true;
        return this;
    }

    public void attach() {
        // The view's own onDraw forwards to the same painter, so the painter gets both this view
        // and each canvas it draws on.
        drawer.applyTo(this);
    }

    public boolean isMarked() {
        return enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false means the view never handles a touch, so Android passes each event on to
        // other views instead of this overlay.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also returns false, so even a touch sent here directly is reported as not consumed.
        return false;
    }

    public void release() {
        if (drawer != null) {
            drawer.release();
        }
    }

    /**
     * Each setter forwards to the painter method shown and returns this for chaining; the colour
     * goes to the painter as #AARRGGBB and the 0-255 alpha as the 0-1 opacity it applies.
     */
    public TextWaterMarkView setFontSize(float fontSize) {
        // The cast drops the fraction, so 14.7f becomes 14. Note that setFontSize(14) with an int
        // picks the int overload further down instead.
        drawer.setTextSize((int) fontSize);
        return this;
    }

    public TextWaterMarkView setFontColor(int textColor) {
        // %08X writes the 32-bit colour as eight upper-case hex digits, so 0x80FF0000 becomes
        // "#80FF0000" and a colour with zero alpha keeps its leading zeros.
        drawer.setColor(String.format("#%08X", textColor));
        return this;
    }

    public TextWaterMarkView setAngle(float rotationAngle) {
        drawer.setRotation(rotationAngle);
        return this;
    }

    public TextWaterMarkView setAlphaValue(int opacity) {
        // Dividing by 255f maps 255 to 1.0 and 128 to about 0.502; the float divisor avoids
        // integer division, which would give 0 for every value below 255.
        drawer.setAlpha(opacity / 255f);
        return this;
    }

    public TextWaterMarkView setFontWeight(int fontWeight) {
        drawer.setWidth(fontWeight);
        return this;
    }

    public TextWaterMarkView setText(String text) {
        drawer.setText(text);
        return this;
    }

    public TextWaterMarkView setMarginSize(float textSpacingHorizontal) {
        drawer.setAlpha(textSpacingHorizontal);
        return this;
    }

    public TextWaterMarkView setFooterText(String footerTips) {
        drawer.setColor(footerTips);
        return this;
    }

    public TextWaterMarkView setColumns(int columns) {
        drawer.setTextSize(columns);
        return this;
    }

    public TextWaterMarkView setRows(int rows ) {
        drawer.setHorizontalGap(rows);
        return this;
    }

    /**
     * The video watermark builder: starts marking, then each setter fills the painter's drawing
     * value of the same meaning and apply() shows it.
     */
    public TextWaterMarkView init() {
        // This overload takes no arguments, so it is separate from the private init(Context,
        // AttributeSet, int) used by the constructors.
        return enable();
    }

    public TextWaterMarkView setRotate(float rotation) {
        drawer.setRotation(rotation);
        return this;
    }

    public TextWaterMarkView setTransparency(float alpha) {
        drawer.setAlpha(alpha);
        return this;
    }

    public TextWaterMarkView setColor(String color) {
        drawer.setColor(color);
        return this;
    }

    public TextWaterMarkView setFontSize(int textSize) {
        drawer.setTextSize(textSize);
        return this;
    }

    public TextWaterMarkView setWaterMarkText(String text) {
        drawer.setText(text);
        return this;
    }

    public TextWaterMarkView setOffsetX(int offsetX) {
        drawer.setHorizontalGap(offsetX);
        return this;
    }

    public TextWaterMarkView setOffsetY(int offsetY) {
        drawer.setVerticalGap(offsetY);
        return this;
    }

    public TextWaterMarkView setScreenWidth(int width) {
        drawer.setWidth(width);
        return this;
    }

    public TextWaterMarkView setScreenHeight(int height) {
        drawer.setHeight(height);
        return this;
    }

    public TextWaterMarkView setMalOffset(float stagger) {
        drawer.setStagger(stagger);
        return this;
    }

    /**
     * Does the same thing as attach(), under the name the builder chain ends with.
     */
    public void apply() {
        attach();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The painter draws after super.onDraw, so the watermark sits on top of whatever the base
        // View draws.
        drawer.draw(canvas);
    }

}
