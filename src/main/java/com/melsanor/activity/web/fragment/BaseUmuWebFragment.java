package com.melsanor.activity.web.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.activity.web.hybrid.HybridContainerActivity;
import com.melsanor.activity.web.hybrid.HybridContainerFragment;
import com.melsanor.activity.web.view.UmuHybridWebView;
import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.WebUrlListener;

import app.hybrid3.HybridSupportOptions;

/**
 * Holds the hybrid web page of a web screen: builds it from the arguments "url", "extraUA",
 * "canGoBack", "alwaysEnableRefresh" and "openUrlWithNewPage", loads it, tracks its url and
 * progress, and binds it to the title bar fragment or activity that hosts it.
 */
public abstract class BaseUmuWebFragment extends BaseFragment implements HybridContainerFragment {

    protected UmuHybridWebView webView;
    protected SwipeRefreshLayout refreshLayout;
    protected ProgressBar progressBar;
    protected ViewGroup webContainer;
    /** The url the page shows now; it changes as the user follows links. */
    protected String pageUrl;
    /** Set when the user leaves for another screen whose changes the page must show on return. */
    protected boolean needRefresh;

    private String url;
    private String extraUserAgent;
    private boolean canGoBack;
    private boolean alwaysEnableRefresh;
    private boolean openUrlWithNewPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            extraUserAgent = args.getString("extraUA");
            canGoBack = args.getBoolean("canGoBack", true);
            alwaysEnableRefresh = args.getBoolean("alwaysEnableRefresh", false);
            openUrlWithNewPage = args.getBoolean("openUrlWithNewPage", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_umu_web, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        super.initView(rootView, bundle);
        progressBar = rootView.findViewById(R.id.pb_web);
        refreshLayout = rootView.findViewById(R.id.srl_web);
        webContainer = rootView.findViewById(R.id.fl_web);

        webView = new UmuHybridWebView();
        webView.init(requireContext(), new HybridSupportOptions(false, extraUserAgent));
        webView.initSettings();
        webContainer.addView(webView.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout.setEnabled(alwaysEnableRefresh);
        refreshLayout.setOnRefreshListener(this::refreshPage);

        initProgressListener();
        attachToParent();
        loadPage(url);
    }

    /**
     * Shows the load progress and follows the page's url. Subclasses that set their own resource
     * listener take the progress over from here.
     */
    protected void initProgressListener() {
        webView.setProgressListener(progress -> {
            if (progress < 100) {
                progressBar.setProgress(progress);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setUrlListener(new WebUrlListener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                updatePageUrl(url);
            }

            @Override
            public void onPageFinished(String url) {
                refreshLayout.setRefreshing(false);
                updatePageUrl(url);
            }

            @Override
            public void onUrlChange(String url) {
                updatePageUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // Once the first page has loaded, links of a page that opens them in new screens
                // leave this one unchanged.
                return openUrlWithNewPage && pageUrl != null && url != null
                        && url.startsWith("http") && !url.equals(pageUrl) && webView.openPage(url);
            }
        });
    }

    private void updatePageUrl(String newUrl) {
        if (TextUtils.isEmpty(newUrl) || newUrl.equals(pageUrl)) {
            return;
        }
        pageUrl = newUrl;
        webView.handleEvent(newUrl);
        onPageUrlChanged(newUrl);
    }

    /**
     * Called each time the page moves to another url.
     */
    protected void onPageUrlChanged(String newUrl) {
    }

    /**
     * Binds the page to the title bar fragment that holds this one, or else to a hosting
     * activity that wants it.
     */
    protected void attachToParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof UmuWebWithActionBarFragment) {
            ((UmuWebWithActionBarFragment) parent).bindHybridContainer(webView);
        } else if (getActivity() instanceof HybridContainerActivity) {
            ((HybridContainerActivity) getActivity()).onWebViewReady(webView);
        }
    }

    protected void registerHandler(String name, BridgeHandler handler) {
        webView.registerHandler(name, handler);
    }

    protected void callHandler(String name, Object data, CallBackFunction callback) {
        webView.callHandler(name, data, callback);
    }

    public void loadPage(String url) {
        this.url = url;
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean canWebGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Goes one page back in the page's history when going back is allowed; false when it is not,
     * so the host can close the screen.
     */
    protected boolean goBackIfPossible() {
        if (canGoBack && canWebGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    protected void navigateBack() {
        webView.goBack();
    }

    /** Loads the screen's url again from its start. */
    public void reload() {
        loadPage(url);
    }

    /** Reloads the page now shown. */
    public void refresh() {
        refreshPage();
    }

    protected void refreshPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void reloadWebView() {
        reload();
    }

    public void setWebTitle(String title) {
        Fragment parent = getParentFragment();
        if (parent instanceof UmuWebWithActionBarFragment) {
            ((UmuWebWithActionBarFragment) parent).updateToolbarTitle(pageUrl, title);
        }
    }

    public void resumeWebView() {
        if (webView == null) {
            return;
        }
        webView.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshPage();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    public void onPause() {
        pauseWebView();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }
}
