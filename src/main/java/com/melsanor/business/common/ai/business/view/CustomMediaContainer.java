/*
 * Adds one operation to FrameLayout: moving an existing child to index 0 so that it draws beneath
 * its siblings.
 */
package com.melsanor.business.common.ai.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomMediaContainer extends FrameLayout {

    public CustomMediaContainer(@NonNull Context context) {
        this(context, null);
    }

    public CustomMediaContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMediaContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomMediaContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void sendToBack(View child) {
        int i = indexOfChild(child);
        // An index of 0 means the child is already at the back, and -1 means it is not a child; in
        // both cases nothing changes.
        if (i > 0) {
            // Detaching and reattaching at index 0 reorders the child, with its own layout params,
            // without a removeView and addView cycle.
            detachViewFromParent(i);
            attachViewToParent(child, 0, child.getLayoutParams());
        }
    }

}
