/*
 * A LinearLayout subclass that adds no behavior: its three constructors pass straight to the
 * matching LinearLayout constructors, so it lays out children exactly as LinearLayout does.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TinyGroupCourseDataCountLayout extends LinearLayout {


    public TinyGroupCourseDataCountLayout(Context context) {
        super(context);
    }

    public TinyGroupCourseDataCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TinyGroupCourseDataCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
