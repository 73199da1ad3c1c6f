/*
 * Describes one request for ApiAgent: host and path form the URL, method chooses GET, POST or
 * DELETE, and apiBody supplies the parameters and receives the data. cacheControl can be set
 * fluently after construction.
 */
package com.melsanor.support.networklib.api;

import com.library.util.HostUtil;

import okhttp3.CacheControl;

/**
 * 一次接口请求：host + path，请求方式与请求体
 */
public class ApiObj<T extends ApiBody> {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_DELETE = 3;

    public final String host;
    public final String path;
    public final int method;
    public final T apiBody;
    /** Cache-Control of the request (null: none). */
    public CacheControl cacheControl;

    public ApiObj(String host, String path, int method, T apiBody) {
        this.host = host;
        this.path = path;
        this.method = method;
        this.apiBody = apiBody;
    }

    /**
     * 未指定 host 时使用 HostUtil.HOST_API
     */
    public ApiObj(String path, int method, T apiBody) {
        this(HostUtil.HOST_API, path, method, apiBody);
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public ApiObj<T> addCacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
        return this;
    }

    public String getUrl() {
        // A null host falls back to HostUtil.HOST_API at call time.
        String base = host == null ? HostUtil.HOST_API : host;
        // A slash is inserted only when neither side has one: host "h" with path "v1/x" gives
        // "h/v1/x"; when either side already has one, the parts are joined as they are.
        if (!base.endsWith("/") && !path.startsWith("/")) {
            base += "/";
        }
        return base + path;
    }
}
