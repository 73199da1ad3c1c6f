/*
 * Receives WebView callbacks and forwards them to a BridgeWebViewClientLogic, which is built from
 * the view and this client. Page start, commit and finish events run the default handling first
 * and are then posted to the logic. Errors are reported to the logic as error codes, messages and
 * URLs. URL loading is decided by the logic, which can reach the default behaviour through
 * super_shouldOverrideUrlLoading. Client certificates are chosen with the system KeyChain picker.
 * If that fails, the view either goes back or finishes its Activity, or the request falls back to
 * the default handling. Subclasses must supply onUrlChange.
 */
package com.melsanor.hybrid.system.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.library.util.OS;
import com.melsanor.hybrid.common.HttpAuthRequestDialogHelper;
import com.melsanor.hybrid.common.logic.BridgeWebViewClientLogic;
import com.melsanor.hybrid.common.logic.WebViewClientRep;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * 这是一个自定义的 WebViewClient
 * <p>
 * 接收处理 回调，事件处理搬到单独的Logic中
 */
public abstract class BaseBridgeWebViewClient extends WebViewClient implements WebViewClientRep {

    /**
     * Each client owns one logic instance, and every callback below goes through it.
     */
    private final BridgeWebViewClientLogic logic;

    public BaseBridgeWebViewClient(BridgeWebView webView) {
        // The logic is handed this client as its WebViewClientRep so it can call back into
        // super_shouldOverrideUrlLoading and onUrlChange.
        logic = new BridgeWebViewClientLogic(webView, this, "SystemWebView");
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        logic.postOnPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        logic.postOnPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        logic.postOnPageStarted(view, url, favicon);
    }

    /**
     * 让用户选择客户端证书；某些页面在没有可用的客户端证书时没有响应且无法退出，
     * 所以需要特别处理这种情况 如果没有可用的客户端证书 则返回
     *
     * @see BaseBridgeWebViewClient#onRequestCertFailure(WebView, ClientCertRequest)
     * @see BaseBridgeWebViewClient#onMeijiyasudaRequestCertFailure(WebView)
     */
    @Override
    public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
        // The host, port, key types and principals are logged before the Activity check, so even
        // cancelled requests leave a record.
        logic.saveMethodCallLog("onReceivedClientCertRequest", "request, " + request.getHost() + ":" + request.getPort() + ", " + Arrays.toString(request.getKeyTypes()) + ", " + Arrays.toString(request.getPrincipals()), true);
        Context context = view.getContext();
        // The key picker needs an Activity; without one the request is cancelled.
        if (!(context instanceof Activity)) {
            request.cancel();
            return;
        }

        final Activity activity = (Activity) context;
        // The request's key types, principals, host and port are passed to the picker to narrow
        // the choice. The final null means no alias is preselected.
        KeyChain.choosePrivateKeyAlias(activity,
                new KeyChainAliasCallback() {
                    @Override
                    public void alias(String alias) {
                        // A null alias means the picker returned no choice, so it takes the
                        // failure path below.
                        if (alias != null) {
                            try {
                                // Both lookups go to KeyChain with the chosen alias. Any exception
                                // they throw is caught below and treated as a failure.
                                PrivateKey key = KeyChain.getPrivateKey(context, alias);
                                X509Certificate[] chain = KeyChain.getCertificateChain(context, alias);
                                logic.saveMethodCallLog("onReceivedClientCertRequest", "alias: " + alias + ", privateKey: " + (key != null ? "present" : "null") + ", certChain: " + Arrays.toString(chain), false);
                                // The request needs both the private key and the chain. If either
                                // one is missing, the failure path runs instead of proceed.
                                if (key == null || chain == null) {
                                    onRequestCertFailure(view, request);
                                    logic.saveMethodCallLog("onReceivedClientCertRequest", "privateKey or certChain is null", true);
                                } else {
                                    request.proceed(key, chain);
                                    logic.saveMethodCallLog("onReceivedClientCertRequest", "success", true);
                                }
                            } catch (Exception e) {
                                onRequestCertFailure(view, request);
                                logic.saveMethodCallLog("onReceivedClientCertRequest", e.toString(), true);
                            }
                        } else {
                            onRequestCertFailure(view, request);
                            logic.saveMethodCallLog("onReceivedClientCertRequest", "alias is null", true);
                        }
                    }
                }, request.getKeyTypes(), request.getPrincipals(), request.getHost(),
                request.getPort(), null);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        logic.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
        // The log records whether stored credentials may be used, together with the host and
        // realm.
        logic.saveMethodCallLog("onReceivedHttpAuthRequest", "handler.useHttpAuthUsernamePassword() = " + handler.useHttpAuthUsernamePassword() + ", host: " + host + ", realm: " + realm, true);
        HttpAuthRequestDialogHelper helper = new HttpAuthRequestDialogHelper();
        // The dialog's result pair goes to proceed with first as the user name and second as the
        // password.
        helper.show(view.getContext(), host, pair -> handler.proceed(pair.first, pair.second));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only the status code, the reason phrase and the request URL reach the logic.
        logic.onReceivedHttpError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        logic.onReceivedSslError(error.getPrimaryError(), error.getUrl());
    }

    /**
     * Re-declared abstract so that every concrete client must handle URL changes reported through
     * WebViewClientRep.
     */
    @Override
    public abstract void onUrlChange(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The logic makes the decision. It may call super_shouldOverrideUrlLoading to use the
        // platform default.
        return logic.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean super_shouldOverrideUrlLoading(View view, String url) {
        // The argument is cast to WebView, so passing any other View throws ClassCastException.
        return super.shouldOverrideUrlLoading((WebView) view, url);
    }

    /**
     * Decides what a failed certificate choice does, based on the request's host.
     */
    private void onRequestCertFailure(final WebView view, final ClientCertRequest request) {
        final String meijiyasudaPrefix = "corpportal";

        String host = request.getHost();
        // For a host containing "corpportal", the view is left through the back-or-finish helper
        // on the UI thread. The callback above can call this method, so the thread is checked
        // before touching the WebView.
        if (host != null && host.contains(meijiyasudaPrefix)) {
            if (OS.isInUiThread()) {
                onMeijiyasudaRequestCertFailure(view);
            } else {
                OS.runOnUiThread(() -> onMeijiyasudaRequestCertFailure(view));
            }

        } else {
            // A null host or any other host gets the default WebViewClient handling, which cancels
            // the request.
            super.onReceivedClientCertRequest(view, request);
        }
    }

    private void onMeijiyasudaRequestCertFailure(final WebView view) {
        // Steps back in history when possible. Otherwise it finishes the hosting Activity, and
        // with a non-Activity context nothing happens.
        if (view.canGoBack()) {
            view.goBack();
        } else {
            Context context = view.getContext();
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                activity.finish();
            }
        }
    }
}
