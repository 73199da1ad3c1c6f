/*
 * Edit text that styles itself from ThemeManager's input-box style when it is built. Because
 * applyStyle is public, callers can later restyle it with another style, and a null style leaves
 * it unchanged. dpToPx is a static pass-through to DensityUtil that the cursor sizing uses.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melsanor.support.ui.dynamic.model.UMUInputBoxStyle;

import app.dialog3.DrawableUtil;
import app.density.DensityUtil;
import app.style.ColorUtil2;
import app.style.ThemeManager;

/**
 * 动态配置支持类
 */
public class UMUEditText extends AppCompatEditText {


    public UMUEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(ThemeManager.getInputBoxStyle());
    }

    public UMUEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(ThemeManager.getInputBoxStyle());
    }

    public UMUEditText(Context context) {
        super(context);
        applyStyle(ThemeManager.getInputBoxStyle());
    }


    public void applyStyle(UMUInputBoxStyle theme) {
        // A null style returns early, so calling this with null is harmless and changes nothing.
        if (theme == null) {
            return;
        }

        setTextColor(ColorUtil2.getColor(theme.textColor));
        setHintTextColor(ColorUtil2.getColor(theme.placeholderTextColor));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Sizes of 1dp and 18dp are converted to pixels through the local dpToPx before the
            // drawable is built with the tint colour.
            Drawable drawable = DrawableUtil.createRoundedDrawable(0, ColorUtil2.getColor(theme.tintColor), dpToPx(getContext(), 1), dpToPx(getContext(), 18));
            setTextCursorDrawable(drawable);
        }
        // setTextSize(float) treats the value as sp.
        setTextSize(theme.fontSize);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

}
