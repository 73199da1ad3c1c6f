/*
 * Shows one web page in a bridged WebView inside a pull-to-refresh layout and answers the page's
 * bridge calls. newInstance stores the URL in the arguments and onCreate reads it back. initView
 * finds the views, initData configures the WebView, registers handlers and loads the URL, and
 * initListener sets up refresh. Photo requests reach the SessionView through two parent levels,
 * and images returned through onActivityResult are uploaded. Their resolved URLs are then sent to
 * the page as receivePhoto. Both the progress bar and the refresh spinner clear when loading
 * reaches 100.
 */
package com.melsanor.learningcircle.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.SessionManager;
import app.bridge.SessionView;

import app.hybrid.WebViewUtils;

import app.resource.LanguageResources;

import app.source.auth.SourceServiceFactory;

import app.upload.callback.ProgressUploadListener;

import com.library.base.BaseFragment;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.hybrid.common.BridgeAgent;
import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.DefaultHandler;
import com.melsanor.hybrid.system.jsbridge.BridgeWebView;
import com.melsanor.hybrid.system.jsbridge.BridgeWebViewClient;
import com.melsanor.learningcircle.bean.JsObj;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.XProgressBar;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LearningCircleWebFragment extends BaseFragment {

    /**
     * Loaded by initData and by refresh, except when the current page is a joined page.
     */
    private String url;

    private ViewGroup container;

    /**
     * Created by the first showProgressBar call and reused after that.
     */
    private XProgressBar progressBar;

    private BridgeWebView webView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Uses activity, webView, refreshLayout and container, so it must run after initView.
     */
    private void setupWebView() {
        String scene = null;
        // A scene is set only when getLocalClassName returns exactly this string. Otherwise null
        // goes to appendUserAgent.
        if(activity.getLocalClassName().equals("com.melsanor.main.MainActivity")){
            scene = "WebViewScene/HomeTab";
        }
        WebViewUtils.appendUserAgent(webView,  scene);

        webView.setDefaultHandler(new DefaultHandler());

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Handlers are registered here, before initData calls loadUrl, so they exist from the
        // first page load.
        registerBridgeHandlers();

        showProgressBar();

        webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
                // At full progress this clears both the progress bar and the refresh spinner, for
                // first loads and for pull-to-refresh alike.
                if (newProgress >= 100) {
                    hideProgressBar();
                    refreshLayout.setRefreshing(false);
                }
			}
		});
    }

    /**
     * Camera requests stop at once. For others, clipping with aspect "4/3" splits it into "4" and
     * "3" and passes each to NumberUtil.parseInt. Without clipping, with an empty aspect, or with
     * no slash, both values stay 0. Only the first two parts are read, so "4/3/2" gives the same
     * result as "4/3".
     */
    private void handlePickerResult(boolean isCamera, int totalCount, boolean isClip, String aspect) {
        if (isCamera) {
            return;
        }

        int aspectX = 0;
        int aspectY = 0;

        if (isClip && !TextUtils.isEmpty(aspect)) {
            String[] array = aspect.split("/");
            if (array.length > 1) {
                aspectX = NumberUtil.parseInt(array[0]);
                aspectY = NumberUtil.parseInt(array[1]);
            }
        }

        SessionView sessionView = getWebController();
        if (sessionView != null) {
            sessionView.setLayout(totalCount, isClip, aspectX, aspectY, 11);
        }
    }

    /**
     * The URL travels in the arguments, so it survives fragment recreation when onCreate reads it
     * back.
     */
    public static LearningCircleWebFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);

        LearningCircleWebFragment fragment = new LearningCircleWebFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void registerBridgeHandlers() {
        BridgeAgent.registered(activity, webView);

        // Code 2010 opens the given url through the tab parent, and code 2015 switches
        // pull-to-refresh. Other codes are ignored, and the callback is never called.
        BridgeAgent.mToN(webView, (code, args, callback) -> {
            switch (code) {
                case 2010: {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof LearningCircleTabFragment) {
                        String url = args.optString("url");
                        ((LearningCircleTabFragment) fragment).openPage(url);
                    }
                    break;
                }

                case 2015: {
                    String field = "enablePullToRefresh";
                    String enable = args.optString(field);
                    // Any value but "1" disables refresh, including a missing field, for which
                    // optString gives "". onPageStarted turns refresh back on for each new page.
                    refreshLayout.setEnabled("1".equals(enable));
                    break;
                }
            }
        });

        // Failed codes are logged and passed to selectTab on the SessionManager found by path.
        BridgeAgent.mFailedToN(webView, (code, args, callback) -> {
            UMULog.e("mFailedToN", "LearningCircleWebFragment : " + code);
            SessionManager sessionService = ServiceLocator.getServiceByPath(SessionManager.class, "/open_app_page_service");
            sessionService.selectTab(code);
        });

        // Nothing happens, and no callback is sent, when data is null or type is missing or empty.
        // A missing count becomes 0 and a missing isCrop becomes false, since optInt defaults to
        // 0.
        webView.registerHandler("getPhoto", new BridgeHandler() {

            @Override
            public void handler(JSONObject data, CallBackFunction function) {
                if (data != null) {
                    //camera 拍照
                    String type = data.optString("type");
                    if (!type.isEmpty()) {
                        int maxCount = data.optInt("count");
                        //是否裁切
                        boolean isCrop = data.optInt("isCrop") == 1;
                        // 裁切比例
                        String aspect = data.optString("aspect");

                        boolean isCamera = type.equals("camera");

                        handlePickerResult(isCamera, maxCount, isCrop, aspect);
                        // Answers at once with fixed text, before any image is chosen or uploaded,
                        // whether or not a SessionView was found.
                        function.onCallBack("App got it!");

                    }
                }
            }

        });
    }

    /**
     * Goes two levels up: the tab parent asks its own parent. The result is null if either link is
     * missing.
     */
    public SessionView getWebController() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof LearningCircleTabFragment) {
            return ((LearningCircleTabFragment) fragment).getWebController();
        } else {
            return null;
        }
    }

    public void uploadSingle(String path) {
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        uploadImages(images);
    }

    /**
     * Returns early for empty input or when there is no SessionView, so the page receives nothing
     * in those cases.
     */
    public void uploadImages(List<String> images) {
        if (images == null || images.isEmpty()) {
            return;
        }

        SessionView sessionView = getWebController();
        if (sessionView == null) {
            return;
        }

        // Filled by onSuccess and sent whole by onUploadComplete. Paths whose resourcePath is
        // empty are skipped, so this list can be shorter than images.
        List<String> urls = new ArrayList<>();

        ArrayList<UploadObj> uploadItems = new ArrayList<>();
        for (String path : images) {
            String version = sessionView.getVersion();
            FileTypeUploadObj obj = new FileTypeUploadObj(1, path, version);
            uploadItems.add(obj);
        }


        ProgressUploadListener mUploadListener = new ProgressUploadListener(activity) {
            @Override
            public void onSuccess(UploadObj uploadSource, String filePath, String resourcePath, ResourceObj obj) {
                if(!TextUtils.isEmpty(resourcePath)){
                    urls.add(SourceServiceFactory.create().resolveUrl(resourcePath));
                }
            }

            @Override
            public void showErrorToast(String failedMsg) {
                // Shows a fixed translated message; failedMsg itself is not displayed.
                ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
            }

            @Override
            public void onUploadComplete(String resourceId) {
                JsObj jsObj = new JsObj();
                jsObj.success = 1;
                jsObj.imgArr = urls;
                BridgeAgent.nToM(webView, "receivePhoto", jsObj, null);
            }
        };

        SourceServiceFactory.create().upload(uploadItems, mUploadListener);
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // setupWebView must come first so the handlers and clients are in place before the page
        // loads.
        setupWebView();
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A current URL containing learning-circle/my/joined is reloaded in place. Any
                // other page, including one reached by in-page navigation, is replaced by the
                // original url.
                String currentUrl = webView.getUrl();
                if (currentUrl != null && currentUrl.contains("learning-circle/my/joined")) {
                    webView.reload();
                } else {
                    webView.loadUrl(url);
                }
            }
        });

        // While the WebView is scrolled down at all, it reports that it can still scroll up, so
        // the pull gesture starts only at the top.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        container = rootView.findViewById(com.melsanor.learningcircle.R.id.fl_body);
        webView = rootView.findViewById(com.melsanor.learningcircle.R.id.webView);
        refreshLayout = rootView.findViewById(com.melsanor.learningcircle.R.id.swipeRefreshLayout);

        // Each page start re-enables pull-to-refresh, undoing a 2015 call that turned it off on
        // the previous page.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                refreshLayout.setEnabled(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 203 and 11 are handled; results with any other request code are ignored.
        switch (requestCode) {
            case 203: {
                CropImage.ActivityResult aResult = CropImage.getActivityResult(data);
                // Both RESULT_OK and a non-null crop result are required before anything is
                // uploaded.
                if (resultCode == Activity.RESULT_OK && aResult != null) {
                    Uri resultUri = aResult.getUri();
                    if (resultUri != null) {
                        // 单图裁切
                        uploadSingle(resultUri.getPath());
                    }
                }
                break;
            }

            case 11: {
                if (null != data && resultCode == Activity.RESULT_OK) {
                    //选择了图片
                    ArrayList<String> imgUrlLists = data.getStringArrayListExtra("resultImgUrls");
                    if (null != imgUrlLists && !imgUrlLists.isEmpty()) {
                        // 多图上传
                        uploadImages(imgUrlLists);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // url stays null when no arguments were set, which happens whenever the fragment is not
        // made through newInstance.
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.melsanor.learningcircle.R.layout.learningcircle_fragment_web, container, false);
    }

    /**
     * The first call creates the bar and appends it to container, which initView must have set.
     * Later calls only make it visible again.
     */
    public void showProgressBar() {
        if (progressBar != null) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        progressBar = new XProgressBar(activity);
        container.addView(progressBar);
    }
}
