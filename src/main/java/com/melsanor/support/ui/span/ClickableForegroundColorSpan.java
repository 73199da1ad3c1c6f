/*
 * Colours a range of text and also acts as a SpanClickListener, leaving onClick to subclasses. The
 * Parcel constructor reads the color back from a parcel written by ForegroundColorSpan.
 */
package com.melsanor.support.ui.span;

import android.os.Parcel;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import spans.SpanClickListener;

/**
 * <b>Description ：</b>可点击的前景色 span，点击由子类实现
 */
public abstract class ClickableForegroundColorSpan extends ForegroundColorSpan implements SpanClickListener {
    public ClickableForegroundColorSpan(@ColorInt int color) {
        super(color);
    }

    public ClickableForegroundColorSpan(@NonNull Parcel src) {
        super(src);
    }

    @Override
    public abstract void onClick(View widget);
}
