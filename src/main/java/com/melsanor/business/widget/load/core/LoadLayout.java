/*
 * Keeps one Callback per class. setupSuccessLayout adds the original content, hidden, and
 * setupCallback registers the other states. showCallback checks that the class is registered, then
 * switches on the main thread. Switching detaches the old state, removes every overlay, and then
 * either reveals the content, or hides it and adds and attaches the new state's view.
 */
package com.melsanor.business.widget.load.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 替换原内容的容器，按状态类切换显示的视图（成功时显示原内容）
 */
public class LoadLayout extends FrameLayout {

    /**
     * Keyed by exact runtime class; registering a second instance of the same class replaces the
     * first.
     */
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    /**
     * Null until setupSuccessLayout runs or the first show happens.
     */
    private Class<? extends Callback> currentCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    public void setupSuccessLayout(Callback callback) {
        setupCallback(callback);
        View successView = callback.getRootView();
        // The content starts hidden and stays hidden until SuccessCallback is shown.
        successView.setVisibility(View.INVISIBLE);
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        currentCallback = SuccessCallback.class;
    }

    public void setupCallback(Callback callback) {
        if (!(callback instanceof SuccessCallback)) {
            // A null view clears any earlier root, so this state inflates a new view the first
            // time it is shown.
            callback.setCallback(null, getContext(), onReloadListener);
        }
        // Because the key is getClass(), showCallback must be given this exact subclass.
        callbacks.put(callback.getClass(), callback);
    }

    /**
     * 显示已登记的某个状态；可在任意线程调用
     */
    public void showCallback(Class<? extends Callback> status) {
        // An unregistered class throws right away, on the calling thread.
        if (!callbacks.containsKey(status)) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not set up on this LoadLayout");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(status);
        } else {
            // Posted work runs later, so getCurrentCallback still reports the old state until
            // then.
            post(() -> show(status));
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    private void show(Class<? extends Callback> status) {
        // onDetach runs only on a real change. Showing the same overlay state again removes its
        // view, adds it back and calls onAttach again.
        if (currentCallback != null && currentCallback != status) {
            callbacks.get(currentCallback).onDetach();
        }
        View successView = callbacks.containsKey(SuccessCallback.class)
                ? callbacks.get(SuccessCallback.class).getRootView() : null;
        // 成功内容一直留在布局中，其他状态的视图盖在上面，切换时替换
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != successView) {
                removeViewAt(i);
            }
        }
        Callback callback = callbacks.get(status);
        if (status == SuccessCallback.class) {
            if (successView != null) {
                successView.setVisibility(View.VISIBLE);
            }
        } else {
            if (successView != null) {
                successView.setVisibility(View.INVISIBLE);
            }
            View view = callback.getRootView();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            callback.onAttach(getContext(), view);
        }
        currentCallback = status;
    }
}
