/*
 * A TextView that behaves exactly like AppCompatTextView: its three constructors and its overrides
 * of setTextScaleX and both setTextSize forms only pass their arguments to the parent class.
 * Subclasses can override these size and scale calls to watch them.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TextSizeCheckTextView extends AppCompatTextView {

    public TextSizeCheckTextView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setTextScaleX(float size) {
        super.setTextScaleX(size);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }

    public TextSizeCheckTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    public TextSizeCheckTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
