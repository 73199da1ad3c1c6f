/*
 * Sends one or more ApiObj requests through an OkHttp client and reports a single outcome per
 * batch. requestList delivers start on the main thread and then runs the calls on a shared cached
 * pool. execute turns each HTTP response into a Result, handing the body text or the JSON data to
 * ApiBody.setResult on success. Only after the whole batch has finished does one main-thread
 * runnable deliver either success with the last ApiObj, or an optional toast followed by failure
 * with the first failed Result, and end always follows.
 */
package com.melsanor.support.networklib.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.melsanor.business.network.helper.ErrorFieldParser;
import com.melsanor.support.networklib.ErrorStringIds;
import com.melsanor.support.networklib.NetworkClients;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 发送 ApiObj 请求。请求在后台线程执行，成功时先把 data 交给 ApiBody.setResult，
 * 回调在主线程：start，然后 success 或 failure，最后 end。
 */
public class ApiAgent {

    /**
     * Used only when ApiBody.getJson returns non-null text.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared unbounded cached pool that runs each batch's coordinating task and, in parallel mode,
     * every individual call, so a coordinator blocked on futures never takes threads away from the
     * calls it waits for.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Target of runOnMain whenever it is called off the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiAgent() {
    }

    public static void request(ApiObj apiObj, ApiCallback callback) {
        // A single request is an ordered batch of one, so it gets the same start,
        // success-or-failure, end sequence.
        requestList(true, Collections.singletonList(apiObj), callback);
    }

    public static void requestList(List<ApiObj> apiObjs, ApiCallback callback) {
        // in order: a later request may send what an earlier one returned (a new element's id for its setup)
        requestList(true, apiObjs, callback);
    }

    /**
     * 一组请求只回调一次：全部成功才 success（带最后一个请求），否则 failure（第一个失败的请求）。
     *
     * @param inOrder true 按顺序逐个发送，某个失败后不再发送后面的；false 同时发送
     */
    public static void requestList(boolean inOrder, List<ApiObj> apiObjs, ApiCallback callback) {
        // The list is copied so that later changes to the caller's list do not alter the batch
        // being sent.
        final List<ApiObj> list = new ArrayList<>(apiObjs);
        // start happens before any request is sent: it runs directly when called on the main
        // thread, otherwise it is posted before the final runnable and therefore runs first.
        runOnMain(callback::start);
        EXECUTOR.execute(() -> {
            Result failed = null;
            // Requests run one after another on the coordinator thread; the first failure ends the
            // loop, so later requests are never sent.
            if (inOrder) {
                for (ApiObj apiObj : list) {
                    Result result = execute(apiObj);
                    if (!result.success) {
                        failed = result;
                        break;
                    }
                }
            } else {
                // Every request is submitted at once, and all of them are sent even if one fails.
                // Results are read in list order, so failed holds the first failing request by
                // position, not by time.
                List<Future<Result>> futures = new ArrayList<>();
                for (ApiObj apiObj : list) {
                    futures.add(EXECUTOR.submit(() -> execute(apiObj)));
                }
                for (Future<Result> future : futures) {
                    Result result;
                    try {
                        result = future.get();
                    } catch (Exception e) {
                        // An interrupted wait, or an exception thrown inside execute, is reported
                        // as a network failure with a toast; a null exception message becomes an
                        // empty message in Result.failure.
                        result = Result.failure(ErrorState.ERROR_STATE_NETWORK, e.getMessage(), "", 0, true);
                    }
                    if (!result.success && failed == null) {
                        failed = result;
                    }
                }
            }
            final Result failure = failed;
            // success receives the last ApiObj, whose body got the final data; an empty list sends
            // nothing and still reports success with a null ApiObj.
            final ApiObj last = list.isEmpty() ? null : list.get(list.size() - 1);
            runOnMain(() -> {
                if (failure == null) {
                    callback.success("200", "", last);
                } else {
                    // A toast needs both the flag and a non-empty message; failure is called
                    // either way.
                    if (failure.toast && !TextUtils.isEmpty(failure.message)) {
                        callback.onToast(failure.toastCode, failure.message);
                    }
                    callback.failure(failure.code, failure.message, failure.raw);
                }
                callback.end();
            });
        });
    }

    private static Result execute(ApiObj apiObj) {
        ApiBody body = apiObj.apiBody;
        String text;
        int httpCode;
        // Client 0 is used for every call, and try-with-resources closes the response after the
        // body text is read. An IOException from the call or from reading the body becomes a
        // network failure with the localized error text.
        try (Response response = NetworkClients.getClient(0).newCall(buildRequest(apiObj)).execute()) {
            httpCode = response.code();
            ResponseBody responseBody = response.body();
            text = responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            return Result.failure(ErrorState.ERROR_STATE_NETWORK, networkError(), "", 0, true);
        }
        // For a non-2xx status, the status itself becomes the error code: a 404 gives code "404",
        // the network error text, and the raw body as the failure text.
        if (httpCode < 200 || httpCode >= 300) {
            return Result.failure(String.valueOf(httpCode), networkError(), text, 0, true);
        }
        // An empty 2xx body counts as success, and the empty text is passed to setResult.
        if (TextUtils.isEmpty(text)) {
            body.setResult(text);
            return Result.SUCCESS;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // 不是 JSON 的返回原样交给请求体
            body.setResult(text);
            return Result.SUCCESS;
        }
        // A status field decides when it is present; otherwise error_code must be 0. A missing
        // error_code also reads as 0, so {"data":"x"} succeeds and passes "x", while
        // {"status":true} with no data passes "".
        boolean isSuccess = json.has("status") ? json.optBoolean("status") : json.optInt("error_code") == 0;
        if (isSuccess) {
            body.setResult(json.optString("data"));
            return Result.SUCCESS;
        }
        String code = ErrorFieldParser.getErrorCode(json);
        String message = ErrorFieldParser.getErrorMessage(json);
        int errorType;
        try {
            // If the error type cannot be resolved, the fallback is the general failure type,
            // which turns the toast on.
            errorType = ErrorState.resolvingType(text);
        } catch (JSONException e) {
            errorType = ErrorState.ERROR_STATE_OTHER_FAILURE;
        }
        // 登录失效、弹框等类型已由 ErrorState 处理，只有一般失败才弹 toast
        boolean toast = errorType == ErrorState.ERROR_STATE_OTHER_FAILURE;
        int toastCode;
        try {
            // A numeric code becomes the toast code ("1001" gives 1001); a non-numeric or null
            // code throws NumberFormatException and yields 0.
            toastCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            toastCode = 0;
        }
        return Result.failure(code, message, text, toastCode, toast);
    }

    /**
     * POST sends the JSON text when present, otherwise a form built from the body map. Any other
     * method puts the map into the query string and sends DELETE for METHOD_DELETE, or GET for
     * everything else, including unknown values. Entries with a null key or value are skipped in
     * both cases.
     */
    private static Request buildRequest(ApiObj apiObj) {
        ApiBody body = apiObj.apiBody;
        Map<String, String> params = body.getBody();
        String json = body.getJson();
        HttpUrl.Builder url = HttpUrl.get(apiObj.getUrl()).newBuilder();
        Request.Builder builder = new Request.Builder();
        if (apiObj.method == ApiObj.METHOD_POST) {
            RequestBody requestBody;
            if (json != null) {
                requestBody = RequestBody.create(json, JSON);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            form.add(entry.getKey(), entry.getValue());
                        }
                    }
                }
                requestBody = form.build();
            }
            builder.post(requestBody);
        } else {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        url.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (apiObj.method == ApiObj.METHOD_DELETE) {
                builder.delete();
            } else {
                builder.get();
            }
        }
        // Without a cache control set, the request keeps OkHttp's default caching behaviour.
        if (apiObj.cacheControl != null) {
            builder.cacheControl(apiObj.cacheControl);
        }
        return builder.url(url.build()).build();
    }

    /**
     * A resource id of 0 means no network error string is set, which gives an empty message and
     * therefore no toast.
     */
    private static String networkError() {
        int res = ErrorStringIds.networkErrorStringRes;
        return res == 0 ? "" : XApplication.getInstance().getString(res);
    }

    /**
     * Runs immediately when already on the main thread, which keeps the callback order intact when
     * a batch is started from the UI.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * Outcome of one request. SUCCESS is a single shared instance because a success carries no
     * data; the data has already gone to setResult.
     */
    private static final class Result {
        static final Result SUCCESS = new Result(true, null, null, null, 0, false);

        final boolean success;
        final String code;
        final String message;
        final String raw;
        final int toastCode;
        final boolean toast;

        private Result(boolean success, String code, String message, String raw, int toastCode, boolean toast) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.raw = raw;
            this.toastCode = toastCode;
            this.toast = toast;
        }

        static Result failure(String code, String message, String raw, int toastCode, boolean toast) {
            // A null message is stored as "", so callbacks never receive a null message.
            return new Result(false, code, message == null ? "" : message, raw, toastCode, toast);
        }
    }
}
