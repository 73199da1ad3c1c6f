/*
 * Adds page-by-page network loading to a recycler layout whose adapter must be a
 * BaseRecyclerViewAdapter. loadPage builds a request from host, url, httpModel and the shared
 * params map plus a page number, then sends it through ApiAgent with a PageRequestCallback. That
 * callback parses the reply and hands the list to deliverResult, or calls onRequestFailed. The
 * loading flag allows only one request at a time and is cleared by the callback. pageNum holds the
 * last page requested by reload and load-more, and a refresh resets it to 1 only after success.
 */
package com.melsanor.business.widget.recycle;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.networklib.api.ApiAgent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import http.HttpRequestParams;

/**
 * 带有分页查询的RecycleView
 */
public class PageRecyclerLayout<T> extends MultiRecyclerLayout {

    public interface OnRequestSuccessListener<T> {
        void onRequestSuccess(int requestType, int pageNum, List<T> data);
    }

    public interface OnDataTransformListener{

    }
    /**
     * 过滤器, 在解析数据前，可先进行数据修改
     */
    public interface ResultFilter {
        String filterResult(String result);
    }

    public interface ResultInterceptListener<T> {
        void onResultIntercept(int method, int pageNum, List<T> data);
    }

    /**
     * Set only by setAdapter when the adapter is a BaseRecyclerViewAdapter; the data methods throw
     * while it is null.
     */
    protected BaseRecyclerViewAdapter adapter4;

    //旧的网络接口的域名
    protected String host;
    //接口的请求地址
    protected String url;
    //请求的网络参数
    protected HashMap<String, Object> params;
    public ResultFilter resultFilter;
    protected int pageNum;
    /**
     * Page size sent as the size parameter; once the map exists, changes must go through setSize
     * so that the map is updated too.
     */
    protected int size = 20;


    /**
     * True while a request is in flight; loadPage sets it with compareAndSet, and only
     * PageRequestCallback clears it, on success or failure.
     */
    protected final AtomicBoolean loading = new AtomicBoolean(false);

    private OnRequestSuccessListener<T> requestSuccessListener;
    private TypeToken token;
    private int httpModel = 1;
    protected ResultInterceptListener<T> resultInterceptListener;

    public PageRecyclerLayout(Context context) {
        super(context, null);
    }

    public PageRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PageRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//==================请求参数类=====================================================================

    /**
     * 当前已加载的页码
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 查询的分页长度
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        // Writes straight into the params map, creating the map first if needed.
        getMap().put("size", size);
    }


    /**
     * 自定义的请求参数
     */
    public HashMap<String, Object> getMap() {
        initParams();
        return params;
    }

//==================RecycleView类====================================================================

    /**
     * 手动重新加载
     */
    public void reload() {
        // Ignored while a request is running; resetting pageNum to 0 makes loadPage request page
        // 1.
        if (loading.get()) {
            return;
        }
        pageNum = 0;
        loadPage(REQUEST_TYPE_RELOAD);
    }

    /**
     * The map is created once, with the current size; later calls keep every existing entry,
     * including the page written by the last request.
     */
    protected void initParams() {
        if (params == null) {
            params = new HashMap<>();
            params.put("size", size);
        }
    }

//==================网络类===========================================================================

    protected static final int REQUEST_TYPE_REFRESH = 1;
    protected static final int REQUEST_TYPE_RELOAD = 2;
    protected static final int REQUEST_TYPE_MORE = 3;
    protected static final int REQUEST_TYPE_REFRESH_FRONT =4;

    /**
     * requestType : 1.下拉刷新 2.手动重新加载 3.加载更多 4.上拉重新加载·
     */
    //===============自定义解析===============
    public List parseList(String content) {
        // Uses the TypeToken from setToken; PageRequestCallback calls this on a background thread.
        return JsonUtil.Json2ListObject(content, token);
    }

    public void onRequestFailed(int requestType) {
        Context context = getContext();
        // Skips all UI and counter updates once the hosting activity is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (requestType == REQUEST_TYPE_RELOAD) {
            showError();
        } else if (requestType == REQUEST_TYPE_MORE) {
            adapter4.setFooterState(0, false);
        }
        // Refresh requests never advanced pageNum, so only reload and load-more roll it back: with
        // pageNum 3, a failed load-more that requested page 4 returns it to 3.
        if (requestType == REQUEST_TYPE_REFRESH ||requestType ==REQUEST_TYPE_REFRESH_FRONT) {
            return;
        }
        pageNum--;
    }

    public void deliverResult(int requestType, int pageNum, List<T> data) {

        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (adapter4 == null) {
            throw new RuntimeException("adapter is null, must invoke setAdapter method before.");
        }
        showContent();
        // The success listener runs before the adapter receives the data.
        if (requestSuccessListener != null) {
            requestSuccessListener.onRequestSuccess(requestType, pageNum, data);
        }
        // A refresh replaces the list and resets the counter to 1; reload only replaces the list,
        // since loadPage already set pageNum to 1; load-more appends; a front refresh prepends and
        // resets to 1.
        if (requestType == REQUEST_TYPE_REFRESH) {
            this.pageNum = 1;
            adapter4.setData(data);
        } else if (requestType == REQUEST_TYPE_RELOAD) {
            adapter4.setData(data);
        } else if (requestType == REQUEST_TYPE_MORE) {
            adapter4.appendData(data);
        } else if (requestType == REQUEST_TYPE_REFRESH_FRONT){
            this.pageNum = 1;
            adapter4.prependData(data);
        }
    }


    /**
     * 请求接口
     */
    public void loadPage(int requestType) {

        // A call made while a request is running sends nothing.
        if (!loading.compareAndSet(false, true)) {
            // A pull dropped while another request runs gets no callback to stop its indicator.
            if (requestType == REQUEST_TYPE_REFRESH || requestType == REQUEST_TYPE_REFRESH_FRONT) {
                hideRefreshing();
            }
            return;
        }

        initParams();
        // Refresh types always ask for page 1 and leave pageNum alone until success; the others
        // request pageNum + 1 and store it now, e.g. pageNum 2 with load-more sends page 3.
        int pageNum = requestType == REQUEST_TYPE_REFRESH||requestType ==REQUEST_TYPE_REFRESH_FRONT
                ? 1
                : this.pageNum + 1;
        if (requestType != REQUEST_TYPE_REFRESH && requestType != REQUEST_TYPE_REFRESH_FRONT) {
            this.pageNum = pageNum;
        }
        // The page is written into the shared map, so it stays there for later requests until it
        // is overwritten.
        params.put("page", pageNum);

        HttpRequestParams httpRequestParams = new HttpRequestParams();

        httpRequestParams.host = host;
        httpRequestParams.url = url;
        httpRequestParams.httpModel = httpModel;
        httpRequestParams.params = params;

        // The callback gets this HttpRequestParams object and reads the response text from it on
        // success.
        ApiAgent.request(httpRequestParams.buildApiObj(), new PageRequestCallback(this, requestType, httpRequestParams, pageNum));
    }

    public void onLoadStarted() {

    }

    @Override
    public BaseRecyclerViewAdapter<T> getAdapter() {
        return adapter4;
    }

    public List<T> getData() {
        if (adapter4 == null) {
            throw new RuntimeException("adapter is null, must invoke setAdapter method before.");
        }
        return adapter4.getItems();
    }

    //==========================================================

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        // Default host; a subclass may replace it after calling super, as NewPageRecyclerLayout
        // does.
        host = HostUtil.HOST_TAPP;

        // Pull-to-refresh always triggers a page-1 refresh request.
        setOnRefreshListener(() -> loadPage(REQUEST_TYPE_REFRESH));
    }

    /**
     * 支持的adapter必须要继承BaseRecyclerViewAdapter
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        // Other adapter types still go to the parent, but adapter4 keeps its earlier value.
        if (adapter instanceof BaseRecyclerViewAdapter) {
            adapter4 = (BaseRecyclerViewAdapter) adapter;
        }
    }

    public void setData(List<T> dataList) {
        if (adapter4 == null) {
            throw new RuntimeException("adapter is null, must invoke setAdapter method before.");
        }
        adapter4.setData(dataList);
    }

    /****************************************保留原生属性*****************************************/
    public void setClazz(Class<T> clazz) {
        // This class parses only with a TypeToken; NewPageRecyclerLayout overrides this method to
        // accept a class.
        throw new RuntimeException("PageRecyclerLayout use setToken() instead setClazz()");
    }

    public void setToken(TypeToken token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setOnDataTransformListener(OnDataTransformListener transformListener) {
    }

    public void setOnRequestResultFilterListener(ResultFilter listener) {
        this.resultFilter = listener;
    }

    public void setOnRequestResultInterceptListener(ResultInterceptListener<T> listener) {
        this.resultInterceptListener = listener;
    }

    public void setOnRequestSuccessListener(OnRequestSuccessListener<T> listener) {
        this.requestSuccessListener = listener;
    }

    public void appendData(List<T> data) {
        if (adapter4 == null) {
            throw new RuntimeException("adapter is null, must invoke setAdapter method before.");
        }
        adapter4.appendData(data);
    }

    public void setHttpModel(int httpModel) {
        this.httpModel = httpModel;
    }
}
