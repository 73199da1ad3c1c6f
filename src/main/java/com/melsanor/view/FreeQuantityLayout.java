/*
 * Base for layouts that hold a fixed number of identical children. Subclasses name the item layout
 * and the count, and inflateItems inflates that many copies directly into this layout.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 按最大数量填充子 item 的布局；
 */
public abstract class FreeQuantityLayout<T> extends LinearLayout {

    public FreeQuantityLayout(Context context) {
        super(context);
    }

    public FreeQuantityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeQuantityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 获取 item 布局；
     *
     * @return item layout id
     */
    @LayoutRes
    public abstract int getItemLayoutId();

    /**
     * 最大数量；
     *
     * @return max quantity
     */
    public abstract int getMaxQuantity();


    /**
     * 填充子元素；
     */
    @UiThread
    public void inflateItems() {
        int layoutId = getItemLayoutId();
        int quantity = getMaxQuantity();
        // A count below 1 adds nothing.
        if (quantity >= 1) {
            for (int index = 0; index < quantity; index++) {
                // Attaching with true appends each copy as a child. Existing children are kept, so
                // each call adds another full set.
                LayoutInflater.from(getContext())
                        .inflate(layoutId, this, true);
            }
        }
    }
}
