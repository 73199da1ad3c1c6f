/*
 * Presenter base that attaches itself, and its model when that model is a LifecycleObserver, to
 * the lifecycle of a view that is a LifecycleOwner, and detaches itself at ON_DESTROY.
 */
package com.melsanor.support.framework;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * <p>
 * MVP 的基本presenter
 * <p>
 * 实现lifecycle 的监听，与view的生命周期一致
 *
 * @param <M> Model
 * @param <V> MvpView
 */
public class BasePresenter<M extends Destroyable, V extends MvpView> implements PresenterLifecycle, LifecycleObserver {
    protected M model;
    protected V view;
    /**
     * Presenter 的类名
     */
    protected final String simpleName = getClass().getSimpleName();

    public BasePresenter() {
        // Runs before subclass constructors set any fields, so only view and model values already
        // present at this point are registered.
        onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        // Unregistering at ON_DESTROY stops the owner's lifecycle from holding on to the presenter
        // afterwards.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onStart() {
        if (view != null && view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
            if (model != null && model instanceof LifecycleObserver) {
                ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleObserver) model);
            }
        }
    }

    @Override
    public void onDestroy() {
    }


}
