/*
 * Paged recycler layout that routes page loads through an RxJava pipeline. loadPage builds a
 * request and pushes it into the captured outer emitter. switchMap turns each request into an HTTP
 * call whose callbacks become ResponseData2 events. The subscriber maps those events onto the
 * parent's loading, result, failure and refresh calls. Because of switchMap, a new request
 * disposes the previous request's inner stream, so late callbacks from it are dropped.
 */
package com.melsanor.view.rx;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.HttpRequestData;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public class RxPageRecyclerLayout<T> extends PageRecyclerLayout {

    public RxPageRecyclerLayout(Context context) {
        super(context);
    }

    public RxPageRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxPageRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------Rx 共用-------------------------------
    private ObservableEmitter<RequestData2> emitter;
    /**
     * The single subscription to the request pipeline; once disposed, later requests reach no
     * subscriber.
     */
    private io.reactivex.rxjava3.disposables.Disposable disposable;

    /**
     * One page request: type 1 restarts at page 1, other types advance the page; queryMap already
     * contains the page entry.
     */
    static class RequestData2 {
        @NonNull
        public HashMap queryMap;
        public int type;
        public int page;

        public RequestData2(int type, int page, @NonNull HashMap queryMap) {
            this.type = type;
            this.page = page;
            this.queryMap = queryMap;
        }

        @Override
        public String toString() {
            return "RequestData{" +
                    "queryMap=" + queryMap +
                    ", type=" + type +
                    ", page=" + page +
                    '}';
        }
    }

    /**
     * One request event. The two-argument constructor makes a start marker (isStart) or an end
     * marker (isEnd). The four-argument one makes a result with isSuccess, page and data, and
     * leaves both marker flags false.
     */
    static class ResponseData2<R> {
        public boolean isSuccess;
        public boolean isStart;
        public boolean isEnd;
        public int type;
        public int page;
        public R data;

        public ResponseData2(boolean isStart, int type) {
            this.isStart = isStart;
            this.isEnd = !isStart;
            this.type = type;
        }

        public ResponseData2(boolean isSuccess, int type, int page, R data) {
            this.isSuccess = isSuccess;
            this.type = type;
            this.page = page;
            this.data = data;
        }

        @Override
        public String toString() {
            return "ResponseData{" +
                    "isSuccess=" + isSuccess +
                    ", isStart=" + isStart +
                    ", isEnd=" + isEnd +
                    ", type=" + type +
                    ", page=" + page +
                    ", data=" + data +
                    '}';
        }
    }

    // ------------------------Rx---------------------------------

    private RequestData2 createRequest(int type) {
        initParams();
        int page;
        // Type 1 resets to page 1 without touching pageNum. Any other type pre-increments pageNum:
        // for example, pageNum 2 gives page 3 and leaves pageNum at 3.
        if (type == 1) {
            page = 1;
        } else {
            page = ++pageNum;
        }
        params.put("page", page);
        return new RequestData2(type, page, params);
    }

    private void subscribeData() {
        // create stores the outer emitter on subscription, which subscribe below triggers at once,
        // so loadPage can push requests from then on.
        disposable = Observable.<RequestData2>create(emitter -> this.emitter = emitter)
                .switchMap(data -> Observable.<ResponseData2<List<T>>>create(emitter -> {
                    requestData(data, emitter);
                }).subscribeOn(AndroidSchedulers.mainThread()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    UMULog.e("RxLook", "responseData : " + data.toString());
                    // Start markers show loading only for type 2. Results go to deliverResult or
                    // onRequestFailed. End markers hide refreshing for types 1 and 2, ignore type
                    // 3 and throw for any other type.
                    if (data.isStart) {
                        if (data.type == 2) {
                            showLoading();
                        }
                    } else if (!data.isEnd) {
                        if (data.isSuccess) {
                            deliverResult(data.type, data.page, data.data);
                        } else {
                            onRequestFailed(data.type);
                        }
                    } else {
                        switch (data.type) {
                            case 1:
                            case 2:
                                hideRefreshing();//最后都把刷新条干掉
                                break;
                            case 3:
                                break;
                            default:
                                throw new RuntimeException("LoadType");
                        }
                    }
                });
    }

    private void requestData(RequestData2 data, ObservableEmitter<ResponseData2<List<T>>> emitter) throws Throwable {
        UMULog.e("RxLook", "requestData : " + data);
        // The callback emits into this request's own inner emitter, tying responses to the request
        // that produced them.
        HttpRequestData.getTemplateList(url, data.queryMap, new RequestCallback<>(this, emitter, data));
    }


    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        // The pipeline is subscribed once here; before this, loadPage finds no emitter and does
        // nothing.
        subscribeData();
    }

    @Override
    public void loadPage(int type) {
        // Silently ignored while no emitter has been captured.
        if (emitter != null) {
            emitter.onNext(createRequest(type));
        }
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /** Ends the request stream for good, when the owner is destroyed. */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
