/*
 * Document preview web screen. The builder turns its download and menu switches into query
 * parameters on the url. Its full-screen switch becomes two extras: one hides the title bar
 * through the base screen, the other makes the activity add the window's full-screen flag after
 * the base creation.
 */
package com.melsanor.activity.web.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * A document preview page. Full screen hides the title bar and the status bar; whether the page
 * offers download and its menu goes to the page as the "download" and "menu" parameters (1 or 0).
 */
public class PdfBrowseActivity extends UmuWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so an intent without this extra keeps the status bar.
        if (getIntent().getBooleanExtra("fullScreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static class PdfBrowseBuilder extends UmuWebActivity.Builder {
        private boolean downloadEnabled = true;
        private boolean menuEnabled = true;
        private boolean fullScreen;

        public PdfBrowseBuilder(Context context, String url) {
            super(context, url);
        }

        @Override
        public PdfBrowseBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        /**
         * Maps onto the base builder's canShare flag.
         */
        public PdfBrowseBuilder setShareEnabled(boolean shareEnabled) {
            setCanShare(shareEnabled);
            return this;
        }

        public PdfBrowseBuilder setDownloadEnabled(boolean downloadEnabled) {
            this.downloadEnabled = downloadEnabled;
            return this;
        }

        public PdfBrowseBuilder setMenuEnabled(boolean menuEnabled) {
            this.menuEnabled = menuEnabled;
            return this;
        }

        public PdfBrowseBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        @Override
        protected void onPrepareIntent(Intent intent) {
            // start() puts the url before calling this hook, so the extra is already set here.
            String url = intent.getStringExtra("url");
            // With the defaults, a url ending in /doc becomes /doc?download=1&menu=1; parameters
            // already on the url are kept, and these two are appended after them.
            intent.putExtra("url", Uri.parse(url).buildUpon()
                    .appendQueryParameter("download", downloadEnabled ? "1" : "0")
                    .appendQueryParameter("menu", menuEnabled ? "1" : "0")
                    .build().toString());
            // The title bar is hidden exactly when full screen is on.
            intent.putExtra("isShowTitle", !fullScreen);
            intent.putExtra("fullScreen", fullScreen);
        }

        @Override
        protected Class getActivityClass() {
            return PdfBrowseActivity.class;
        }
    }
}
