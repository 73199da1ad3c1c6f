/*
 * Callbacks a web view host receives for the page title, file chooser, full-screen custom views,
 * the video loading view and load progress.
 */
package com.melsanor.hybrid.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public interface ResourceListener {

    void onReceivedTitle(String title);

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams);

    void onShowCustomView(View view, CustomViewCallback callback);

    void onHideCustomView();

    /**
     * 加载中的 view
     */
    View getVideoLoadingProgressView();

    void onProgressChanged(int newProgress);
}
