/*
 * One state of a loading page. The container passes in a context and a reload listener through
 * setCallback. getRootView inflates the subclass's layout on first use and routes taps on it,
 * first to onReloadEvent and then to the listener. onAttach and onDetach are empty hooks for
 * subclasses.
 */
package com.melsanor.business.widget.load.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 页面的一种加载状态（加载中、出错、空……）。子类给出布局，根视图在第一次使用时创建。
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected View rootView;
    protected Context context;
    protected OnReloadListener onReloadListener;

    public Callback() {
    }

    /**
     * Package-private, so subclasses can wrap a view that already exists instead of inflating one.
     */
    Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Returns this for chaining. Passing a null view makes the next getRootView inflate a fresh
     * layout.
     */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /**
     * 点击根视图时先交给 onReloadEvent，未被消费才通知 onReloadListener
     */
    public View getRootView() {
        if (rootView == null) {
            // Inflating with a null parent drops the layout's root params, so the container
            // supplies its own.
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        }
        // The click listener is set again on every call, replacing the earlier one.
        rootView.setOnClickListener(v -> {
            if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        return rootView;
    }

    /**
     * @return 本状态的布局
     */
    protected abstract int onCreateView();

    /**
     * @return true 表示已处理点击，不再通知 onReloadListener
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
