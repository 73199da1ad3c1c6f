/*
 * Builds Retrofit services through LegacyServiceFactory, each with a RawResponseParser and a fixed
 * host from HostUtil, and enqueues calls only after a connectivity check. The create methods
 * differ only in host and timeout. The enqueue methods report a missing connection through
 * netWorkError instead of sending the request. enqueueWithCallback also runs the callback's
 * request() first and forwards results through an anonymous Callback.
 */
package app.net;

import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.NetworkUtil;
import com.melsanor.support.networklib.RequestCallback;

import network.gson.RawResponseParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class RetrofitHelper {

    public static <T> T createServiceForHost(Class<T> clazz, String host, boolean isJava) {
        // Each host-based service passes a timeout of 0. Only the WithVersion variants take a
        // caller value.
        int timeOut = 0;
        return LegacyServiceFactory.createService(clazz, host, timeOut, new RawResponseParser());
    }

    public static <T> T createService(Class<T> clazz, String host, boolean isJava) {
        return createServiceForHost(clazz, host, isJava);
    }

    public static <T> T createApiService(Class<T> clazz) {
        return createServiceForHost(clazz, HostUtil.HOST_API, false);
    }

    public static <T> T createApiServiceWithVersion(Class<T> clazz, int timeOutSeconds) {
        return LegacyServiceFactory.createService(clazz, HostUtil.HOST_API, timeOutSeconds, new RawResponseParser());
    }

    public static <T> T createMService(Class<T> clazz) {
        return createServiceForHost(clazz, HostUtil.HOST_M, false);
    }

    public static <T> T createPassportService(Class<T> clazz) {
        return createServiceForHost(clazz, HostUtil.HOST_PASSPORT, false);
    }

    public static <T> T createTappService(Class<T> clazz) {
        // Delegates with timeout 0, matching createServiceForHost.
        return createTappServiceWithVersion(clazz, 0);
    }

    public static <T> T createTappServiceWithVersion(Class<T> clazz, int timeOut) {
        return LegacyServiceFactory.createService(clazz, HostUtil.HOST_TAPP, timeOut, new RawResponseParser());
    }

    public static <T> T createApiNewService(Class<T> clazz) {
        return createServiceForHost(clazz, HostUtil.HOST_API_NEW, false);
    }


    public static <T> Call enqueueWithNetworkCheck(Call<T> call, RequestCallback<T> callback) {
        int connectedType = NetworkUtil.getConnectedType(XApplication.getInstance());
        // A type of -1 is treated as offline. The callback gets netWorkError and onEnd, and the
        // call is returned without being enqueued.
        if (connectedType == -1) {
            callback.netWorkError(call);
            callback.onEnd();
            return call;
        }
        // The call accepts the RequestCallback directly, so RequestCallback is itself a Retrofit
        // Callback.
        call.enqueue(callback);
        return call;
    }

    public static <T> Call enqueueWithObjectCallback(Call<T> call, RequestCallback<T> callback) {
        return enqueueWithNetworkCheck(call, callback);
    }

    public static <T> Call enqueueWithCallback(Call<T> call, BaseNetworkCallback<T> callback) {
        // onStart fires before the connectivity check, so the callback starts even when offline.
        callback.request();
        int connectedType = NetworkUtil.getConnectedType(XApplication.getInstance());
        if (connectedType == -1) {
            // On this offline path only netWorkError is called here, with no onEnd.
            callback.netWorkError(call);
            return call;
        }
        // Forwards both outcomes to the BaseNetworkCallback, whose own onFailure and onResponse
        // run onEnd and the logging.
        call.enqueue(new Callback<T>() {

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
        return call;
    }
}
