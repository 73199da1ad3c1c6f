/*
 * Applies the theme's input-box style to an auto-complete text field as it is built: text colour,
 * hint colour, cursor and font size. If ThemeManager returns no style, the platform defaults stay.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.melsanor.support.ui.dynamic.model.UMUInputBoxStyle;

import app.dialog3.DrawableUtil;
import app.density.DensityUtil;
import app.style.ColorUtil2;
import app.style.ThemeManager;

/**
 * 动态配置支持类
 */
public class UMUAutoCompleteTextView extends AppCompatAutoCompleteTextView {


    public UMUAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    public UMUAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public UMUAutoCompleteTextView(Context context) {
        super(context);
        applyStyle();
    }

    private void applyStyle() {
        UMUInputBoxStyle theme = ThemeManager.getInputBoxStyle();
        // With no theme style, every default from the superclass and XML is kept.
        if (theme == null) {
            return;
        }

        setTextColor(ColorUtil2.getColor(theme.textColor));
        setHintTextColor(ColorUtil2.getColor(theme.placeholderTextColor));
        // setTextCursorDrawable exists only from Android Q, so older devices keep the default
        // cursor.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The cursor is built from the theme tint colour and sizes of 1dp and 18dp, converted
            // to pixels for this context.
            Drawable drawable = DrawableUtil.createRoundedDrawable(0, ColorUtil2.getColor(theme.tintColor), DensityUtil.dpToPx(getContext(), 1), DensityUtil.dpToPx(getContext(), 18));
            setTextCursorDrawable(drawable);
        }
        // TextView.setTextSize(float) reads the value as sp, so theme.fontSize is taken as scaled
        // pixels.
        setTextSize(theme.fontSize);
    }




}
