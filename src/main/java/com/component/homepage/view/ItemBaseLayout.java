/*
 * An abstract frame layout for homepage item views. The constructors pass through unchanged, and
 * setItemCallback does nothing unless a subclass overrides it.
 */
package com.component.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.support.ui.IFrameLayout;

import ui.listener.ItemCallback;

public abstract class ItemBaseLayout extends IFrameLayout {
    public ItemBaseLayout(Context context) {
        super(context);
    }

    public ItemBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The empty default lets callers pass a callback to any item view.
     */
    public void setItemCallback(ItemCallback callback){}
}
