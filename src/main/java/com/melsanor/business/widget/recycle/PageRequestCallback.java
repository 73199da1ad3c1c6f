/*
 * Links one PageRecyclerLayout request to the layout's UI. It shows loading when a reload starts
 * and hides the refresh indicator when a refresh-type or reload request ends; success and failure
 * both clear the layout's loading flag. A successful reply is read from the request parameters and
 * passed through the layout's result filter. It is then parsed on a background thread with
 * parseList and posted back to the view's thread, for the intercept listener or deliverResult.
 */
package com.melsanor.business.widget.recycle;

import android.app.Activity;
import android.content.Context;

import com.library.util.OS;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.List;

import http.HttpRequestParams;

class PageRequestCallback extends ApiCallback {
    final PageRecyclerLayout layout;
    final int requestType;
    final HttpRequestParams requestParams;
    final int page;

    PageRequestCallback(PageRecyclerLayout layout, int requestType, HttpRequestParams requestParams, int page) {
        this.layout = layout;
        this.requestType = requestType;
        this.requestParams = requestParams;
        this.page = page;
    }

    @Override
    public void end() {
        Context context = layout.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (requestType == PageRecyclerLayout.REQUEST_TYPE_REFRESH || requestType == PageRecyclerLayout.REQUEST_TYPE_RELOAD ||requestType ==PageRecyclerLayout.REQUEST_TYPE_REFRESH_FRONT) {
            layout.hideRefreshing();
        }
    }

    @Override
    public void failure(String code, String message, String data) {
        // Cleared before anything else, so that a later request is never blocked, even when the
        // activity is finishing.
        layout.loading.set(false);
        layout.onRequestFailed(requestType);
    }

    @Override
    protected void start() {
        if (requestType == PageRecyclerLayout.REQUEST_TYPE_RELOAD) {
            layout.showLoading();
        }
    }

    @Override
    public void success(String code, String message, ApiObj t) {
        layout.loading.set(false);

        Context context = layout.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        //=====解析数据=====
        String response = requestParams.response;
        if (layout.resultFilter != null) {
            response = layout.resultFilter.filterResult(response);
        }

        String input = response;

        // parseList runs off the UI thread; the list, which may be null, is handed back through
        // View.post before the adapter is touched.
        OS.async(() -> {
            List list = layout.parseList(input);

            layout.post(() -> {
                // An intercept listener takes over delivery entirely, so deliverResult, with its
                // pageNum and adapter updates, is skipped.
                if (layout.resultInterceptListener != null) {
                    layout.resultInterceptListener.onResultIntercept(requestType, page, list);
                } else {
                    layout.deliverResult(requestType, page, list);
                }
            });
        });
    }
}
