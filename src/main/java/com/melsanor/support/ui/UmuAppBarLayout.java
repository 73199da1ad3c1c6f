/*
 * An AppBarLayout that, unless the safePadding attribute is false, hands itself to
 * WindowInsetsUtil for inset padding each time it is attached. Every constructor reads the
 * attribute right after super. onAttachedToWindow then registers the padding listener and requests
 * insets, in that order.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.melsanor.util.WindowInsetsUtil;

/**
 * 处理全面屏和圆角屏幕上的安全内容区域
 */
public class UmuAppBarLayout extends AppBarLayout {

    /**
     * Read once at construction; it defaults to true when the attribute is absent.
     */
    private boolean safePaddingEnabled;

    /**
     * 构造函数
     *
     * @param context 上下文实例
     */
    public UmuAppBarLayout(@NonNull Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    /**
     * 构造函数
     *
     * @param context 上下文实例
     * @param attrs   视图数据
     */
    public UmuAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      上下文实例
     * @param attrs        视图数据
     * @param defStyleAttr 主题风格
     */
    public UmuAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * defStyleAttrs lets a theme style supply safePadding when the layout does not set it.
     */
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.UmuAppBarLayout, defStyleAttrs, 0
        );
        // The finally block recycles the TypedArray even if reading the attribute throws.
        try {
            this.safePaddingEnabled = typedArray.getBoolean(
                R.styleable.UmuAppBarLayout_safePadding, true
            );
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so the listener is registered again after each detach and
        // reattach.
        if (safePaddingEnabled) {
            WindowInsetsUtil.setPaddingListenerWithConsume(
                this, true, true, true, false, false, false
            );
            // Comes after the listener is registered, so any insets it triggers reach that
            // listener.
            WindowInsetsUtil.requestInsets(this);
        }
    }
}
