/*
 * Recognises app-link URIs and hands each one to the matching AppLinkCell, whose consumer opens
 * the target and returns CONSUMED, NOT_CONSUMED or CONSUMING. A URI matches only when its path
 * equals a cell's path exactly. Intents are considered only when their action is ACTION_VIEW. When
 * a link arrives while only the splash screen is open, the splash intent is stored through
 * onNewIntent and can be read back later with getPendingIntent. parseLink separately reads a
 * quick-login token from the link.
 */
package com.melsanor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.XApplication;
import com.melsanor.activity.login.SplashActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.main.MainActivity;
import com.melsanor.service.AppLinkService;
import com.melsanor.support.media.UMULog;

import locator.ServiceLocator;

import deeplink.DeepLinkHandler;

/**
 * App-Links 真正的实现类。
 */
public class AppLinkServiceImpl implements AppLinkService {
    /**
     * Holds the last intent passed to onNewIntent; each call replaces it, and nothing in this
     * class clears it.
     */
    private Intent pendingIntent;

    /**
     * Matching uses only the path; the scheme, host and query are ignored. For example,
     * "/unify/link" matches but "/unify/link/" does not.
     */
    private static boolean isSupportedUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AppLinkCell[] params = AppLinkCell.values();
        for (AppLinkCell param : params) {
            if (param.match(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the result of the first cell in declaration order whose path matches; if no cell
     * matches, the URI is not consumed.
     */
    private static ConsumeResult consumeUri(@NonNull Context context, Uri uri) {
        if (uri == null) {
            return ConsumeResult.NOT_CONSUMED;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return ConsumeResult.NOT_CONSUMED;
        }

        AppLinkCell[] params = AppLinkCell.values();
        for (AppLinkCell param : params) {
            if (param.match(path)) {
                return param.consume(context, uri);
            }
        }
        return ConsumeResult.NOT_CONSUMED;
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        pendingIntent = newIntent;
    }

    @Override
    public ConsumeResult consumeUrl(@NonNull Context context, @NonNull String url) {
        Uri uri = Uri.parse(url);
        return consumeUri(context, uri);
    }

    @Override
    public Intent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public ConsumeResult consumeIntent(@NonNull Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        // Intents with any other action are ignored, even when they carry data.
        if (!Intent.ACTION_VIEW.equals(action)) {
            return ConsumeResult.NOT_CONSUMED;
        }
        Uri uri = intent.getData();
        return consumeUri(context, uri);
    }

    @Override
    public boolean isAppLink(@NonNull String url) {
        // Uri.parse does not validate the text; a URI with no path is rejected in isSupportedUri.
        Uri uri = Uri.parse(url);
        return isSupportedUri(uri);
    }

    @Override
    public boolean isAppLinkIntent(@NonNull Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return false;
        }
        Uri uri = intent.getData();
        return isSupportedUri(uri);
    }

    @Override
    public LinkInfo parseLink(Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return null;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        // The token is read before the path is checked, so a LinkInfo is returned even when it is
        // not a quick-login link.
        String token = uri.getQueryParameter("token");

        String path = uri.getPath();
        // Both conditions must hold. For example, path "/x/quick-login" with token=abc gives true,
        // and the same path without a token gives false.
        boolean isQuickLogin = !TextUtils.isEmpty(path) && path.contains("quick-login") && !TextUtils.isEmpty(token);
        UMULog.d("AppLinkService", "path " + path);
        return new LinkInfo(isQuickLogin, token);
    }


    private interface AppLinkConsumer {
        ConsumeResult consumeLink(@NonNull Context context, @NonNull Uri uri);
    }

    private enum AppLinkCell {
        /**
         * Preview is on only when the query value is exactly "1".
         */
        COURSE("/ates/course/detail", (context, uri) -> {
            ActivityNavigator.startGroupDetailWithPreview(context,
                    uri.getQueryParameter("id"), "1".equals(uri.getQueryParameter("preview")));
            return ConsumeResult.CONSUMED;
        }),
        PROGRAM("/ates/program/detail", (context, uri) -> {
            String courseUrl = uri.getQueryParameter("url");
            // The url parameter is passed on unchanged, even when it is absent.
            new UmuWebActivity.Builder(context, courseUrl).start();
            return ConsumeResult.CONSUMED;
        }),
        LINK("/unify/link", (context, uri) -> {
            String webUrl = uri.getQueryParameter("url");
            // Without a url query parameter this cell declines the link.
            if (TextUtils.isEmpty(webUrl)) {
                return ConsumeResult.NOT_CONSUMED;
            }

            // Special case, no activity. Just keep the app link.
            if (context instanceof SplashActivity
                    && !XApplication.getInstance().hasNonSplashActivity()) {
                // The splash intent is stored on the service returned by ServiceLocator, and
                // NOT_CONSUMED lets the splash continue its normal launch.
                AppLinkService service = ServiceLocator.get(AppLinkService.class);
                service.onNewIntent(((SplashActivity) context).getIntent());
                return ConsumeResult.NOT_CONSUMED;
            }

            // The link opens from the current top activity, not from the given context. The
            // callback then closes the splash screen when the splash started it.
            Activity activity = XApplication.getInstance().getTopActivity();
            DeepLinkHandler.open(activity, webUrl, consumed -> {
                // The splash only flow.
                if (context instanceof SplashActivity) {
                    ((Activity) context).finish();
                }
            });

            // MainActivity gets NOT_CONSUMED even though the link was opened; any other context
            // gets CONSUMING because opening finishes later, in the callback.
            if (context instanceof MainActivity) {
                return ConsumeResult.NOT_CONSUMED;
            } else {
                return ConsumeResult.CONSUMING;
            }
        }),
        /**
         * The semicolon ends the list of constants so the fields and methods below belong to the
         * enum.
         */
        ;

        private final String path;
        private final AppLinkConsumer consumer;

        AppLinkCell(@NonNull String path, @NonNull AppLinkConsumer consumer) {
            this.path = path;
            this.consumer = consumer;
        }

        public ConsumeResult consume(@NonNull Context context, @NonNull Uri uri) {
            return consumer.consumeLink(context, uri);
        }

        /**
         * Comparison is exact and case-sensitive.
         */
        public boolean match(String path) {
            return this.path.equals(path);
        }
    }
}
