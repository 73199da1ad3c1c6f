/*
 * Applies a builder's settings to a LoadLayout. Every registered callback is set up right away,
 * and the default callback is shown later through a Handler post. showCallback and showSuccess
 * then switch the visible state.
 */
package ui.loading;

import android.os.Handler;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.load.callback.SuccessCallback;
import com.melsanor.business.widget.load.core.LoadLayout;

import java.util.List;

public class LoadHelper<T> {
    // TAG
    private final String tag = this.getClass().getSimpleName();

    // 加载器
    private LoadLayout loadLayout;

    LoadHelper(LoadAdapter<T> adapter, LoadLayout loadLayout, LoadManager.Builder builder) {
        // 加载器
        this.loadLayout = loadLayout;
        // The layout has to be assigned first, because setupCallbacks uses it.
        setupCallbacks(builder);
    }

    // 插入布局
    private void setupCallbacks(LoadManager.Builder builder) {
        List<Callback> callbacks = builder.getCallbacks();
        Class<? extends Callback> targetCallback = builder.getTargetCallback();
        // 布局构造
        if (callbacks != null && callbacks.size() > 0) {
            for (Callback item: callbacks) {
                loadLayout.setupCallback(item);
            }
        }

        // Handler() binds to the calling thread's Looper, so the default is shown after the
        // current message completes; on a thread without a Looper this call fails.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // With no target callback, the layout keeps showing whatever it shows.
                if (targetCallback != null) {
                    loadLayout.showCallback(targetCallback);
                }
            }
        });
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }
}
