/*
 * The success state wraps the page's existing content: the given view is returned as is, nothing
 * is inflated, and no reload click is set.
 */
package com.melsanor.business.widget.load.callback;

import android.content.Context;
import android.view.View;

/**
 * 加载成功的状态：显示原来的页面内容
 */
public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, OnReloadListener onReloadListener) {
        super(view, context, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }

    /**
     * 原内容自己处理点击，不挂重新加载
     */
    @Override
    public View getRootView() {
        return rootView;
    }
}
