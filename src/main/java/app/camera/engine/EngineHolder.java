/*
 * Holds one value, returned by getEngine, and provides empty lifecycle hooks; subclasses supply a
 * Context.
 */
package app.camera.engine;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 引擎基础类
 */
public abstract class EngineHolder<T> {

    private T value;

    public EngineHolder(T value) {
        this.value = value;
    }

    public T getEngine() {
        return value;
    }

    public void onResume() {
    }

    @NonNull
    public abstract Context getContext();

    public void onDestroy() {
    }

    public void onPause() {
    }
}
