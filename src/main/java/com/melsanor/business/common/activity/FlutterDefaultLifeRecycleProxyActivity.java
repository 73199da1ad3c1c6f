/*
 * Adds a lazily created progress dialog to the Flutter page and exposes proxy, through which other
 * code can register extra BridgeConfig handlers on this page's channel dispatcher.
 */
package com.melsanor.business.common.activity;

import android.app.Activity;

import app.router3.BridgeConfig;

import com.melsanor.flutter.container.UmuFlutterActivity;

import progress.ProgressBarHost;
import progressdialog.ProgressDialogHelper;

/**
 * Flutter 页面容器的默认基类：提供进度条，并可通过 proxy 把额外的 BridgeConfig 交给本页的分发器
 */
public class FlutterDefaultLifeRecycleProxyActivity extends UmuFlutterActivity implements ProgressBarHost {

    /**
     * SettingsProxy is an inner class, so each proxy is bound to this activity and reaches its
     * channelDispatcher.
     */
    protected final SettingsProxy proxy = new SettingsProxy();

    private ProgressDialogHelper progressHelper;

    /** This page, under the name the Kotlin subclasses use ({@code activity}). */
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showProgressBar() {
        // Created on first show; hiding before any show does nothing.
        if (progressHelper == null) {
            progressHelper = new ProgressDialogHelper(this);
        }
        progressHelper.showProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (progressHelper != null) {
            progressHelper.hideProgressBar();
        }
    }

    /**
     * 把 BridgeConfig 注册到本页的 channelDispatcher（须在 onCreate 之后调用）
     */
    public class SettingsProxy {
        public void sendSettings(BridgeConfig config) {
            channelDispatcher.registerHandler(config);
        }
    }
}
