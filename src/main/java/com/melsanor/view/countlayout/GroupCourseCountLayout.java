/*
 * Empty count row: a LinearLayout subclass whose three constructors only pass their arguments on
 * to the parent.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GroupCourseCountLayout extends LinearLayout {


    public GroupCourseCountLayout(Context context) {
        super(context);
    }

    public GroupCourseCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GroupCourseCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
