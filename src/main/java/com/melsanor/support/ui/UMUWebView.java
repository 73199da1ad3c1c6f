package com.melsanor.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UMUWebView extends WebView {

    /**
     * Returns its argument unchanged. Every constructor passes its context through here.
     */
    public static Context toContext(Context context) {
        return context;
    }

    /**
     * 构造
     *
     * @param context 上下文
     */
    public UMUWebView(Context context) {
        super(toContext(context));
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性设置
     */
    public UMUWebView(Context context, AttributeSet attrs) {
        super(toContext(context), attrs);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性设置
     * @param defStyleAttr widget style
     */
    public UMUWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(toContext(context), attrs, defStyleAttr);
    }
}
