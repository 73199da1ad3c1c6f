/*
 * Wraps one web view client, chosen in init, and makes it the bridge between native code and the
 * page. init must run first: it builds the client and registers the "handleMessageFromWeb" bridge
 * handler, which parses each incoming JSON payload into a HybridWebMsg and passes it to the
 * handler stored for its namespace. Most web-view calls are forwarded to the client and do nothing
 * while it is null, and native-to-web messages go out through the page handler
 * "handleMessageFromNative". The attach methods wire feature delegates over this object, and
 * pause, resume and destroy are also reported to the lifecycle reporter.
 */
package app.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.hybrid.container.FullscreenCallback;
import app.hybrid.container.JsContainerBridge;
import app.hybrid.nav.PageNavigator;
import app.hybrid.nav.NavigationHandler;
import app.hybrid.navigation.NavigationActions;
import app.hybrid.navigation.NavigationBarProvider;
import app.hybrid.navigation.NavigationRenderer;
import app.hybrid.navigation.RenderStateListener;
import app.core.CoreData;
import app.core.CoreSender;
import app.hybrid2.NavigationBridge;
import app.hybrid2.NavigationBridgeHandler;
import app.hybrid3.HybridSupportOptions;
import app.web.BridgeWebViewManager;
import app.web.cookie.WebCookieView;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.DownloadListener;
import com.melsanor.hybrid.common.OnImageLongClickListener;
import com.melsanor.hybrid.common.ResourceListener;
import com.melsanor.hybrid.common.WebLoadProgressListener;
import com.melsanor.hybrid.common.WebUrlListener;
import com.melsanor.support.media.UMULog;

import hybrid.message.HybridMsgHandler;
import hybrid.message.HybridNativeMsg;
import hybrid.message.HybridWebMsg;
import bridge.BridgeContext;
import bridge.WebViewContract;
import lifecycle2.AppLifecycleReporter;
import logging2.SentryReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wraps the web view and routes messages between native code and the page:
 * messages from the web are validated and dispatched to handlers registered per namespace.
 */
public class HybridClientDelegator implements WebViewContract, BridgeContext {

    /**
     * Set only by init; attachLoader hands it to the renderer, so calling attachLoader before init
     * passes null.
     */
    private Context context;
    private HybridSupportOptions options;
    private WebViewContract webClient;
    /**
     * Maps a namespace to its handler, one handler per namespace; registering the same namespace
     * again replaces the earlier handler.
     */
    private final Map<String, HybridMsgHandler> handlers = new HashMap<>();
    /**
     * Both are built with this object during field initialisation, before init has created the web
     * client.
     */
    private final AppLifecycleReporter lifecycle = new AppLifecycleReporter(this);
    private final CoreSender messageBridge = new CoreSender(this);

    /**
     * Filled by the attach methods; each attach call replaces the previous delegate of its kind
     * with a newly registered one.
     */
    private JsContainerBridge loaderDelegate;
    private NavigationHandler mediaDelegate;
    private NavigationBridgeHandler navDelegate;
    private NavigationRenderer nativeView;

    /**
     * Called from init only after webClient is assigned, because registerHandler ignores
     * registrations while webClient is null and the page would then have no receiver.
     */
    private void registerWebHandlers() {
        registerHandler("handleMessageFromWeb", (data, callback) -> {
            UMULog.d("MessageFromWeb", "handleMessageFromWeb -> "+ (data == null ? "null" :data.toString()));
            // A null payload, or one that JsonUtil cannot map, yields a null message, which takes
            // the error reply below.
            HybridWebMsg message = parseMessage(data);
            if (!isValidMessage(message)) {
                callback.onCallBack("数据error");
                return;
            }
            // A valid message whose namespace has no registered handler is dropped, and its
            // callback is never invoked.
            if (handlers.containsKey(message.namespace)) {
                handlers.get(message.namespace).handle(message, callback);
            }
        });
    }

    @Nullable
    private HybridWebMsg parseMessage(JSONObject data) {
        if (data == null) {
            return null;
        }
        // The JSONObject is serialized back to text so JsonUtil can map its fields onto
        // HybridWebMsg.
        String formatData = data.toString();
        return JsonUtil.Json2Object(formatData, HybridWebMsg.class);
    }

    /**
     * Namespace and method must both be non-null and non-empty; a message with namespace "element"
     * and an empty method is rejected.
     */
    private boolean isValidMessage(@Nullable HybridWebMsg message) {
        return  message != null &&
                !TextUtils.isEmpty(message.namespace) && !TextUtils.isEmpty(message.method);
    }

    @Override
    public void registerMessageHandler(@NonNull String namespace, @NonNull HybridMsgHandler handler) {
        // An empty or null namespace, or a null handler, throws instead of registering; a
        // duplicate namespace overwrites the stored handler.
        if (!TextUtils.isEmpty(namespace) && handler != null) {
            OS.isInUiThread();
            handlers.put(namespace, handler);
        } else {
            throw new RuntimeException("namespace or handler is NonNull");
        }
    }

    public void clearHandlers() {
        OS.isInUiThread();
        handlers.clear();
    }

    @NonNull
    @Override
    public View getView() {
        return webClient.getView();
    }

    @Override
    public void onPause() {
        if (webClient != null) {
            webClient.onPause();
        }
        lifecycle.onDisappeared();
    }

    @Override
    public void onResume() {
        if (webClient != null) {
            webClient.onResume();
        }
        lifecycle.onAppeared();
    }

    /**
     * The lifecycle is reported destroyed and the handlers are cleared before the client is
     * destroyed, so web messages arriving during teardown find no handler.
     */
    @Override
    public void onDestroy() {
        lifecycle.onDestroyed();
        clearHandlers();
        if (webClient != null) {
            webClient.onDestroy();
        }
    }

    @Override
    public boolean isScrolled() {
        return webClient.isScrolled();
    }

    /**
     * Like the other forwarding methods, a call made before init is ignored.
     */
    @Override
    public void loadUrl(String url) {
        if (webClient != null) {
            webClient.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (webClient != null) {
            webClient.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Returns false when no client exists, so back navigation falls through to the caller.
     */
    @Override
    public boolean canGoBack(){
        if(webClient != null){
            return webClient.canGoBack();
        }
        return false;
    }

    @Override
    public void goBack(){
        if(webClient != null){
            webClient.goBack();
        }
    }

    @Override
    public void reload() {
        if (webClient != null) {
            webClient.reload();
        }
    }

    @Override
    public void initSettings() {
        if (webClient != null) {
            webClient.initSettings();
        }
    }

    @Override
    public void setResourceListener(@NonNull ResourceListener listener) {
        if (webClient != null) {
            webClient.setResourceListener(listener);
        }
    }

    @Override
    public void setUrlListener(@NonNull WebUrlListener webUrlListener) {
        if (webClient != null) {
            webClient.setUrlListener(webUrlListener);
        }
    }

    @Override
    public void setOnImageLongClickListener(OnImageLongClickListener longClickListener) {
        if (webClient != null) {
            webClient.setOnImageLongClickListener(longClickListener);
        }
    }

    @Override
    public void setDownloadListener(@NonNull DownloadListener downloadListener) {
        if (webClient != null) {
            webClient.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void setProgressListener(@NonNull WebLoadProgressListener tTWebLoadProgressListener) {
        if (webClient != null) {
            webClient.setProgressListener(tTWebLoadProgressListener);
        }
    }

    public void init(@NonNull Context context, @NonNull HybridSupportOptions options) {
        this.options = options;
        OS.isInUiThread();
        this.context = context;
        // The options flag picks the client implementation; both implementations receive the same
        // webViewConfig.
        if(options.isUseX5WebView){
            webClient = new WebCookieView(context, options.webViewConfig);
        }else {
            webClient = new BridgeWebViewManager(context, options.webViewConfig);
        }
        registerWebHandlers();
        UMULog.d("HybridClientDelegator", "init options : "+options);
        SentryReporter.reportError("Hybrid", "HybridClientDelegator", "init options : "+options, "info");
    }

    /**
     * False before init, because options is still null; after init it mirrors
     * options.isUseX5WebView.
     */
    public boolean isEnabled() {
        return options != null && options.isUseX5WebView;
    }

    /**
     * Forwards the background event to the lifecycle reporter.
     */
    public void startTasks(){
        lifecycle.onBackground();
    }

    /**
     * Forwards the foreground event to the lifecycle reporter.
     */
    public void stopTasks(){
        lifecycle.onForeground();
    }

    /**
     * Forwards a URL change to the lifecycle reporter.
     * @param tag the new URL
     */
    public void handleEvent(String tag) {
        lifecycle.onUrlChange(tag);
    }

    /**
     * Bridge handlers registered before init are lost, because there is no client yet to hold
     * them.
     */
    @Override
    public void registerHandler(String name, BridgeHandler handler){
        if(webClient != null){
            webClient.registerHandler(name, handler);
        }
    }

    @Override
    public void callHandler(String handlerName, Object data, CallBackFunction callBack) {
        if(webClient != null){
            webClient.callHandler(handlerName, data, callBack);
        }
    }

    /**
     * Every native message goes through the one page-side handler "handleMessageFromNative"; it is
     * passed to callHandler unchanged and dropped when no client exists.
     */
    @Override
    public <T> void sendMessageFromNative(@NonNull HybridNativeMsg<T> msg, CallBackFunction callBack) {
        if (webClient != null) {
            UMULog.d("MessageFromWeb", "sendMessageFromNative -> "+ msg);
            webClient.callHandler("handleMessageFromNative", msg, callBack);
        }
    }

    /**
     * Builds the container delegate over this object with the given fullscreen callback and
     * registers it at once.
     */
    @UiThread
    public void attachContainerBridge(@NonNull FullscreenCallback handler) {
        loaderDelegate = new JsContainerBridge(this, handler);
        loaderDelegate.register();
    }

    @UiThread
    public void attachNavigationHandler(@NonNull PageNavigator handler) {
        mediaDelegate = new NavigationHandler(this, handler);
        mediaDelegate.register();
    }

    @UiThread
    public void attachLoader(@NonNull NavigationBarProvider iconProvider,
                             @NonNull RenderStateListener stateListener,
                             @NonNull NavigationActions sink,
                             @Nullable String defaultTitle, boolean showHead, boolean showBack) {
        // The lambda wraps each outgoing data value in a CoreData and sends it through
        // messageBridge with no callback.
        nativeView = new NavigationRenderer(context, this, iconProvider, stateListener,
                data -> messageBridge.send(new CoreData(data), null),
                sink, defaultTitle, showHead, showBack);
        nativeView.register();
    }

    /**
     * Builds the navigation bridge delegate over this object and registers it at once, replacing
     * any earlier one.
     */
    @UiThread
    public void attachNavigationBridge(@NonNull NavigationBridge handler) {
        navDelegate = new NavigationBridgeHandler(this, handler);
        navDelegate.register();
    }
}
