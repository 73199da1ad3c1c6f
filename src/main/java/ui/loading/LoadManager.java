/*
 * Builds LoadHelper objects from one shared configuration. Builder collects callbacks and target
 * wrappers, and build passes the builder itself to LoadManager. Each create call uses
 * TargetSelector to pick a wrapper for the given object, wraps the object in a LoadLayout wired to
 * the reload listener, and returns a LoadHelper set up from the same builder.
 */
package ui.loading;

import androidx.annotation.NonNull;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.core.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import loadtarget.TargetSelector;
import app.dorvidor.ActivityLoadWrapper;
import app.dorvidor.LoadWrapper;
import app.dorvidor.ViewLoadWrapper;

public class LoadManager {
    // 构造器
    private Builder helper;

    public LoadHelper create(Object Act, Callback.OnReloadListener onReloadListener) {
        return createWithAdapter(Act, onReloadListener, null);
    }

    /**
     * Act is whatever TargetSelector can match among the plugins; the adapter may be null, which
     * is what create passes.
     */
    public <T> LoadHelper createWithAdapter(Object Act, Callback.OnReloadListener onReloadListener, LoadAdapter<T> loadAdapter) {
        // LoadLayout
        LoadLayout loadLayout = TargetSelector.select(Act, this.helper.getPlugins()).wrapWithLoadLayout(Act, onReloadListener);
        return new LoadHelper<>(loadAdapter, loadLayout, this.helper);
    }

    private LoadManager(Builder builder) {
        this.helper = builder;
    }

    public static class Builder {
        // 已添加的回调
        private List<Callback> callbacks;
        // 默认显示的回调
        private Class<? extends Callback> targetCallback;
        // 可选的目标包装器
        private List<LoadWrapper> plugins;

        public Builder() {
            this.callbacks = new ArrayList<>();
            this.plugins = new ArrayList<>();

            // An Activity wrapper and a View wrapper are registered by default, in that order,
            // before TargetSelector sees the list.
            this.plugins.add(new ActivityLoadWrapper());
            this.plugins.add(new ViewLoadWrapper());
        }

        public Builder addCallback(@NonNull Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadManager build() {
            return new LoadManager(this);
        }

        List<Callback> getCallbacks() {
            return callbacks;
        }

        Class<? extends Callback> getTargetCallback() {
            return targetCallback;
        }

        /**
         * Returns the live list, so wrappers added through it take part in the selection.
         */
        public List<LoadWrapper> getPlugins() {
            return plugins;
        }
    }
}
