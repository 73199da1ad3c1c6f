/*
 * Wraps a BridgeWebView behind WebViewContract, forwarding loading, lifecycle and JS-bridge calls
 * while adding its own back-navigation rule and chrome handling. visitedUrls holds each URL whose
 * page finished loading, recorded by the client installed in setUrlListener. canGoBack and goBack
 * treat only those history entries as back targets, skipping entries that never finished loading.
 * setResourceListener and setProgressListener each install a WebChromeClient, so whichever is
 * called last replaces the other. The JS, storage and cache settings take effect only once
 * initSettings is called.
 */
package app.web;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.R;
import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.DefaultHandler;
import com.melsanor.hybrid.common.DownloadListener;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.hybrid.common.PermissionRequestUtil;
import com.melsanor.hybrid.common.ResourceListener;
import com.melsanor.hybrid.common.WebLoadProgressListener;
import com.melsanor.hybrid.common.WebUrlListener;
import com.melsanor.hybrid.system.jsbridge.BridgeWebView;
import com.melsanor.hybrid.system.jsbridge.HybridWebViewClient;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.hybrid.WebViewUtils;

import app.resource.LanguageResources;

import bridge.WebViewContract;

public class BridgeWebViewManager implements WebViewContract {

    /**
     * The wrapped view, also returned by getView so the caller can place it in its layout.
     */
    private final BridgeWebView webView;

    private final String startUrl;

    /**
     * Filled only by the client from setUrlListener. Without that call the set stays empty, so
     * canGoBack returns false and goBack falls back to a plain step back.
     */
    private Set<String> visitedUrls;

    public BridgeWebViewManager(Context context, String url) {
        webView = new BridgeWebView(context);
        startUrl = url;
        visitedUrls = new HashSet<>();
    }

    @NonNull
    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void callHandler(String handlerName, Object data, CallBackFunction callBack) {
        webView.callHandler(handlerName, data, callBack);
    }

    @Override
    public boolean canGoBack() {
        // Walks back from the entry before the current one. With history [A, B, C], current index
        // 2 and only A and C visited, B is skipped and A returns true.
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        for (int i = backForwardList.getCurrentIndex() - 1; i >= 0; i--) {
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(i);
            if (visitedUrls.contains(historyItem.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initSettings() {
        WebViewUtils.appendUserAgent(webView, startUrl);
        webView.setDefaultHandler(new DefaultHandler());
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of using cached content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Compatibility mode lets a secure page load some insecure subresources, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void setUrlListener(@NonNull WebUrlListener listener) {
        // Setting this client replaces any WebViewClient installed earlier.
        webView.setWebViewClient(new HybridWebViewClient(webView, listener) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Called after super, so a URL becomes a back target only once its page has fully
                // finished loading.
                visitedUrls.add(url);
            }
        });
    }

    @Override
    public boolean isScrolled() {
        // The scroll offset is 0 at the top of the page, so any downward scroll makes this true.
        return webView.getScrollY() > 0;
    }

    @Override
    public void setDownloadListener(@NonNull DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener::onDownloadStart);
    }

    @Override
    public void goBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        int currentIndex = backForwardList.getCurrentIndex();
        for (int i = currentIndex - 1; i >= 0; i--) {
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(i);
            if (visitedUrls.contains(historyItem.getUrl())) {
                // A negative offset jumps straight to the visited entry. For example, with current
                // index 5 and target 2, goBackOrForward(-3) skips entries 3 and 4 in one step.
                webView.goBackOrForward(i - currentIndex);
                return;
            }
        }
        // When no earlier entry was visited, this takes a single ordinary step back.
        webView.goBack();
    }

    @Override
    public void setResourceListener(@NonNull ResourceListener listener) {
        // This chrome client is replaced by setProgressListener if that is called afterwards, and
        // vice versa.
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                // The listener's view takes priority; null falls back to the default loading view.
                View view = listener.getVideoLoadingProgressView();
                if (view != null) {
                    return view;
                } else {
                    return super.getVideoLoadingProgressView();
                }
            }

            @Override
            public void onHideCustomView() {
                listener.onHideCustomView();
                super.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells WebView the app handles the alert. The dialog cannot be
                // cancelled, so the page waits until OK confirms the result.
                new MaterialDialog.Builder(webView.getContext())
                        .content(message)
                        .positiveText(LanguageResources.getString(R.string.OK))
                        .onPositive((dialog, which) -> result.confirm())
                        .cancelable(false)
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // OK confirms and Cancel cancels the JS confirm. Cancelling by back press is
                // disabled, so one of the two always resolves the result.
                new MaterialDialog.Builder(webView.getContext())
                        .content(message)
                        .positiveText(LanguageResources.getString(R.string.OK))
                        .negativeText(LanguageResources.getString(R.string.Cancel))
                        .onPositive((dialog, which) -> result.confirm())
                        .onNegative((dialog, which) -> result.cancel())
                        .cancelable(false)
                        .show();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                final String[] resources = request.getResources();
                // A request with no resources is left to the default handling.
                if (resources == null || resources.length == 0) {
                    super.onPermissionRequest(request);
                    return;
                }
                HashSet<String> permissionSet = new HashSet<>();
                for (String resource : resources) {
                    // Only video and audio capture map to Android permissions. For example,
                    // [video, audio] becomes {CAMERA, RECORD_AUDIO}, while any other resource
                    // sends the whole request to default handling.
                    if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                        permissionSet.add(Manifest.permission.CAMERA);
                    } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                        permissionSet.add(Manifest.permission.RECORD_AUDIO);
                    } else {
                        super.onPermissionRequest(request);
                        return;
                    }
                }
                // On consent it grants exactly the resources the page asked for; otherwise the
                // request is denied.
                PermissionRequestUtil.requestPermission(request.getOrigin(), permissionSet, newConsent -> {
                    if (newConsent) {
                        request.grant(resources);
                    } else {
                        request.deny();
                    }
                });
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                listener.onReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // callback::onCustomViewHidden gives the listener a way to leave the fullscreen
                // custom view.
                listener.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView the listener will deliver the chosen files, or
                // none, through filePathCallback.
                listener.onShowFileChooser(filePathCallback::onReceiveValue, fileChooserParams.createIntent());
                return true;
            }

        });
    }

    @Override
    public void setProgressListener(@NonNull WebLoadProgressListener listener) {
        // Installs a minimal chrome client that only reports progress, replacing the dialog,
        // permission and file-chooser handling of setResourceListener.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(newProgress);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // After destroy the wrapped view must not be loaded or resumed again.
        webView.destroy();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        webView.registerHandler(handlerName, handler);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        webView.setOnImageLongClickListener(listener);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
