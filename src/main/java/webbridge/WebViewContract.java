/*
 * Declares the web view surface a hybrid page host works against: the backing View, navigation and
 * loading control, resume, pause and destroy hooks, and listener setters. Handler registration and
 * calls come from the inherited bridge interface.
 */
package webbridge;

import android.view.View;

import androidx.annotation.NonNull;

import com.melsanor.hybrid.common.DownloadListener;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.hybrid.common.ResourceListener;
import com.melsanor.hybrid.common.WebLoadProgressListener;
import com.melsanor.hybrid.common.WebUrlListener;

import java.util.Map;

/**
 * H5的WebView
 */
public interface WebViewContract extends TouchGestureListener {
    @NonNull
    View getView();

    boolean canGoBack();
    void stopLoading();
    void setWebUrlListener(@NonNull WebUrlListener listener);
    boolean isLoading();
    void setDownloadListener(@NonNull DownloadListener listener);
    void goBack();
    void setResourceListener(@NonNull ResourceListener listener);
    void setWebLoadProgressListener(@NonNull WebLoadProgressListener listener);
    void loadUrl(String url);
    /**
     * Overload that sends extra request headers as name-value pairs along with the URL.
     */
    void loadUrl(String url, Map<String, String> header);
    void reload();
    void onResume();
    void onPause();
    void onDestroy();
    void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener);

}
