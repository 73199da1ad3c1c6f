/*
 * Wraps one View and exposes its layout height, width, top margin and pixel text size as getter
 * and setter pairs. Size and margin calls work on the view's current layout params and require
 * them to exist. Setters change those params in place and then request a new layout. Text size
 * calls act only when the view is a TextView.
 */
package com.library.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewWrapper{
    private View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getHeight(){
        // Returns the layout-params value, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // instead of a measured size.
        return mTarget.getLayoutParams().height;
    }
    public int getWidth(){
        return mTarget.getLayoutParams().width;
    }

    public int getMarginTop() {
        // Throws ClassCastException when the layout params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        return layoutParams.topMargin;
    }

    public void setHeight(int height){
        // The params are changed in place, and requestLayout is what makes the new size take
        // effect.
        mTarget.getLayoutParams().height = height;
        mTarget.requestLayout();
    }
    public void setWidth(int width){
        mTarget.getLayoutParams().width = width;
        mTarget.requestLayout();
    }

    public void setMarginTop(int top) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTarget.getLayoutParams();
        // setLayoutParams applies the changed margin and also requests a new layout.
        layoutParams.topMargin = top;
        mTarget.setLayoutParams(layoutParams);
    }

    public void setTextSizePX(float size) {
        if (mTarget instanceof TextView) {
            ((TextView) mTarget).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public float getTextSizePX() {
        float size = 0;
        if (mTarget instanceof TextView) {
            // getTextSize returns pixels, which match the setter's unit. A view that is not a
            // TextView reports 0.
            size = ((TextView) mTarget).getTextSize();
        }
        return size;
    }


}
