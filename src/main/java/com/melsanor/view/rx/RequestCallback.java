/*
 * Turns one HTTP request's callbacks into events on the RxPageRecyclerLayout pipeline. Start and
 * end become marker responses, success parses the body into a list, and failure emits an
 * unsuccessful result with null data. Every emission is skipped once the emitter is disposed, as
 * happens when switchMap moves on to a newer request.
 */
package com.melsanor.view.rx;

import com.melsanor.support.media.UMULog;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;

import app.net.JsonResponseCallback;

class RequestCallback<T> extends JsonResponseCallback {
    final RxPageRecyclerLayout<T> layout;
    final ObservableEmitter<RxPageRecyclerLayout.ResponseData2<List<T>>> emitter;
    final RxPageRecyclerLayout.RequestData2 request;

    RequestCallback(RxPageRecyclerLayout<T> layout, ObservableEmitter<RxPageRecyclerLayout.ResponseData2<List<T>>> emitter, RxPageRecyclerLayout.RequestData2 data) {
        this.layout = layout;
        this.emitter = emitter;
        this.request = data;
    }

    @Override
    public void onStart() {
        if (emitter.isDisposed() == false) {
            // The two-argument constructor with true builds a start marker; onEnd passes false,
            // which sets isEnd instead.
            emitter.onNext(new RxPageRecyclerLayout.ResponseData2<List<T>>(true, request.type));
        }
    }

    @Override
    public void onEnd() {
        if (emitter.isDisposed() == false) {
            emitter.onNext(new RxPageRecyclerLayout.ResponseData2<List<T>>(false, request.type));
        }
    }

    @Override
    public void sendSuccess(boolean isFromCache, String url, String response) {
        UMULog.e("RxLook", "sendSuccess");
        // resultFilter, when set, rewrites the raw body before parseList sees it.
        if (layout.resultFilter != null) {
            response = layout.resultFilter.filterResult(response);
        }
        List<T> list = layout.parseList(response);
        if (emitter.isDisposed() == false) {
            // Parsing still runs when the emitter is disposed; only the emission is skipped.
            emitter.onNext(new RxPageRecyclerLayout.ResponseData2<List<T>>(true, request.type, request.page, list));
        }
    }

    @Override
    public void sendFailure(boolean isFromCache, String url, String errorMsg, String errorCode) {
        if (emitter.isDisposed() == false) {
            emitter.onNext(new RxPageRecyclerLayout.ResponseData2<List<T>>(false, request.type, request.page, null));
        }
    }
}
