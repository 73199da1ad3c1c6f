/*
 * A NumberPicker with a SubColor selection divider and larger, themed text. The constructor makes
 * the first child non-focusable and sets the private divider field by reflection. The addView
 * overrides style every EditText child as it is attached.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melsanor.support.ui.R;

import java.lang.reflect.Field;

public class INumberPicker extends NumberPicker {

    public INumberPicker(Context context) {
        super(context);
        initPicker(context);
    }

    public INumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker(context);
    }

    public INumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPicker(context);
    }

    private void initPicker(Context context) {
        // The first child is made non-focusable so it does not take focus when the picker appears.
        View view = getChildAt(0);
        view.setFocusable(false);

        try {
            // mSelectionDivider is a private framework field. If the lookup or assignment fails,
            // the exception is printed and the default divider stays.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.SubColor));
            selectionDivider.set(this, colorDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The overrides catch children attached by the NumberPicker constructor as well as later ones,
     * so each EditText added through these overloads is styled.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    public void styleEditText(View child){
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            // The single-argument setTextSize uses sp units.
            editText.setTextSize(18);
            editText.setTextColor(getResources().getColor(R.color.Text1));
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }
}
