package com.melsanor.support.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class IFrameLayout extends FrameLayout implements View.OnClickListener {
    protected Context context;
    protected Activity activity;


    public IFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public IFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(getInflateLayoutId(), this, true);

        findViews();

        initData();

        setListeners();
    }

    protected abstract void setListeners();

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract int getInflateLayoutId();

    @Override
    public void onClick(View v) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
