/*
 * A FrameLayout subclass whose three constructors forward to the matching FrameLayout
 * constructors, and whose measuring is left to FrameLayout; it declares a measure listener type
 * with no callbacks and a setter for it.
 */
package com.melsanor.support.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CameraMeasureFrameLayout extends FrameLayout {
    public interface OnMeasureListener{

    }

    public CameraMeasureFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CameraMeasureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraMeasureFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is fully delegated, so children size exactly as they would in a plain
        // FrameLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
