/*
 * Acts as a base container for live content that can rebuild itself for a new display mode. The
 * constructor path only stores the context. resetLayout records type and flag, removes every child
 * and then runs the inherited IFrameLayout init, so subclass code run during that init sees the
 * new values.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.support.ui.IFrameLayout;

/**
 * 展示直播内容 父容器
 */
public abstract class LiveFrameLayout extends IFrameLayout {
    protected boolean flag;

    protected int type;

    public LiveFrameLayout(Context context) {
        super(context);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
    }

    public void resetLayout(int type, boolean flag) {
        // The fields are set before the children are cleared and init runs again, so the rebuild
        // reads the new type and flag.
        this.flag = flag;
        this.type = type;
        removeAllViews();
        super.init(getContext());
    }
}
