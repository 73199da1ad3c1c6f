/*
 * AppCompatButton holding at most one of two icon kinds: a Drawable shown at the start edge or a
 * FontIcon value. Each setIcon clears the other kind's field and updates compound drawables only
 * when the new icon differs by reference from the stored one.
 */
package com.melsanor.widget.atomic.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 *
 * 自定义按钮，支持设置iconfont图标
 *
 */
public class UmuIconButton extends AppCompatButton {

    public UmuIconButton(@NonNull Context context) {
        super(context);
    }

    public UmuIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UmuIconButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NONE is the only constant; the one-argument constructor leaves typefaceName empty.
     */
    public enum FontIcon {
        NONE("");

        private final String typefaceName;
        private final String icon;

        FontIcon(String icon) {
            this.typefaceName = "";
            this.icon = icon;
        }

        FontIcon(String typeface, String icon) {
            this.typefaceName = typeface;
            this.icon = icon;
        }
    }

    private FontIcon fontIcon;
    private Drawable drawableIcon;

    public void setIcon(Drawable icon) {
        if (this.fontIcon != null) {
            this.fontIcon = null;
        }

        // Reference comparison: setting the same Drawable again skips
        // setCompoundDrawablesRelative, and setting null clears the start drawable.
        if (drawableIcon != icon) {
            drawableIcon = icon;

            // 设置左侧icon
            setCompoundDrawablesRelative(icon, null, null, null);
        }
    }

    public void setIcon(FontIcon fontIcon) {
        if (drawableIcon != null) {
            drawableIcon = null;
        }

        if (this.fontIcon != fontIcon) {
            this.fontIcon = fontIcon;
            // Switching to a font icon removes any start drawable set earlier.
            setCompoundDrawablesRelative(null, null, null, null);
        }
    }
}
