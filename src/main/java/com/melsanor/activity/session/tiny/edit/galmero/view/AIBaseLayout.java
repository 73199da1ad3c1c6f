/*
 * Abstract base for the AI audio panels that adds no behavior of its own and only passes each
 * constructor form through to IFrameLayout.
 */
package com.melsanor.activity.session.tiny.edit.galmero.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.support.ui.IFrameLayout;

abstract public class AIBaseLayout extends IFrameLayout {

    public AIBaseLayout(Context context) {
        super(context);
    }

    public AIBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
