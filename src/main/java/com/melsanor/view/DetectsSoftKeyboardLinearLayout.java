/*
 * Measures exactly as a LinearLayout, but first queries the window's visible display frame and the
 * display height through the Activity context. The context must be an Activity, or the cast
 * throws.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetectsSoftKeyboardLinearLayout extends LinearLayout {

    public DetectsSoftKeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(heightMeasureSpec);
        // The cast fails unless the view is inflated with an Activity context.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        activity.getWindowManager().getDefaultDisplay().getHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //---------------------------------------     Listener

    public interface OnSoftKeyboardShownListener {

    }

    public void setOnSoftKeyboardShownListener(OnSoftKeyboardShownListener listener) {

    }

}
