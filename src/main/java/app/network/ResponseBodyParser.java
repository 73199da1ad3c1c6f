/*
 * Contract for turning an OkHttp response body into a string; implementations may throw on
 * failure.
 */
package app.network;

import okhttp3.ResponseBody;

/**
 * @Description: 接口返回数据格式转化
 */
public interface ResponseBodyParser {
    String parse(ResponseBody data) throws Exception;
}
