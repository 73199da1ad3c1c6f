/*
 * Builds OkHttp clients with fixed connect and write timeouts and a signing interceptor. In the
 * main process, and only when the provider enables it, two more interceptors are added. getClient
 * keeps a single shared client. enqueueCall checks connectivity before sending.
 */
package com.melsanor.support.networklib;

import app.http.MainProcessInterceptor;
import app.http.SignatureInterceptor;
import app.intercept.ContextInterceptor;

import com.library.base.XApplication;
import com.library.util.NetworkUtil;
import com.library.util.ProcessUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;

public class NetworkClients {

    private static volatile OkHttpClient client;

    public static OkHttpClient.Builder createClientBuilder(int timeoutMillis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis > 0 ? timeoutMillis : 60_000, TimeUnit.MILLISECONDS)
                .writeTimeout(10_000, TimeUnit.MILLISECONDS)
                .addInterceptor(new SignatureInterceptor());
        // DeviceIds.init must run before a builder is made, or these interceptors are skipped.
        if (DeviceIds.provider != null && DeviceIds.provider.isInterceptorEnabled()) {
            XApplication xApplication = XApplication.getInstance();
            if (ProcessUtil.isAppMainProcess(xApplication)) {
                builder.addInterceptor(new MainProcessInterceptor());
                builder.addInterceptor(new ContextInterceptor(xApplication));
            }
        }
        return builder;
    }

    public static <T> Call enqueueCall(Call<T> call, UiCallback<T> callback) {
        // With connection type -1 the call is never sent: the failure reaches onFailure through
        // netWorkError, then onEnd runs. On the enqueue path onEnd is left to the callback.
        if (NetworkUtil.getConnectedType(XApplication.getInstance()) == -1) {
            callback.netWorkError(call);
            callback.onEnd();
        } else {
            call.enqueue(callback);
        }
        return call;
    }

    public static OkHttpClient getClient(int timeoutMillis) {
        // Only the first call's timeout takes effect; later calls with another timeout get the
        // same client.
        if (client == null) {
            synchronized (NetworkClients.class) {
                if (client == null) {
                    client = createClientBuilder(timeoutMillis).build();
                }
            }
        }
        return client;
    }
}
