/*
 * A hybrid page container exposes its view, passes on the host's pause, resume and destroy,
 * navigates and reloads, and takes listeners. Every listener setter except the image long-click
 * one requires a non-null listener. registerHandler exposes a native handler under a name, and
 * callHandler invokes a named page handler with data and a callback.
 */
package bridge;

import android.view.View;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.DownloadListener;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.hybrid.common.ResourceListener;
import com.melsanor.hybrid.common.WebLoadProgressListener;
import com.melsanor.hybrid.common.WebUrlListener;

import java.util.Map;

/**
 * What a hybrid page container offers: its view, lifecycle, navigation, listeners and the named
 * JS handlers.
 */
public interface WebViewContract {

    View getView();

    void onPause();

    void onResume();

    void onDestroy();

    boolean isScrolled();

    void loadUrl(String url);

    /**
     * Loads the URL with extra HTTP request headers.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    /**
     * canGoBack is meant to be checked before goBack.
     */
    boolean canGoBack();

    void goBack();

    void reload();

    void initSettings();

    void setResourceListener(@NonNull ResourceListener listener);

    void setUrlListener(@NonNull WebUrlListener webUrlListener);

    void setOnImageLongClickListener(OnImageLongClickListener longClickListener);

    void setDownloadListener(@NonNull DownloadListener downloadListener);

    void setProgressListener(@NonNull WebLoadProgressListener progressListener);

    void registerHandler(String handlerName, BridgeHandler handler);

    void callHandler(String handlerName, Object data, CallBackFunction callBack);
}
