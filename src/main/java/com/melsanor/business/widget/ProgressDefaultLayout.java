/*
 * Loading page state that supplies the progress-bar layout.
 */
package com.melsanor.business.widget;

import android.content.Context;
import android.view.View;

import com.melsanor.business.widget.load.callback.Callback;

/**
 * 展示模式页面状态loading界面
 */
public class ProgressDefaultLayout extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.view_global_progress_bar_layout;
    }

    /**
     * Returning true reports the reload event as handled by this state.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

}
