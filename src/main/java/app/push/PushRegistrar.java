/*
 * Registers and unregisters this device's Firebase messaging token with the server. Both flows
 * first fetch the token asynchronously, then post it through PushRegistrationApi on the io
 * scheduler and observe the result on the main thread. Registration ignores both the result and
 * errors; unregistration reports to an optional VoidCallback.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.library.util.HostUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;
import app.net.ApiClient;

class PushRegistrar {

    static void registerDevice() {
        fetchToken((token) -> {
            // A failed token fetch yields null, so registration is skipped without any request.
            if (TextUtils.isEmpty(token)) {
                return;
            }

            ApiClient.getInstance(HostUtil.HOST_API_NEW)
                    .createService(PushRegistrationApi.class)
                    .obtainRegistrationId(buildParams(token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IgnoreResultConsumer(), new SwallowErrorHandler());
        });
    }

    static void onTokenReceived(String token) {
    }

    private static void fetchToken(@NonNull ValueCallback2<String> callback) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> {
            // Turns a failed task into a null token so callers need one empty check for both
            // cases.
            if (!task.isSuccessful()) callback.callback(null);
            else callback.callback(task.getResult());
        });
    }

    @NonNull
    private static Map<String, Object> buildParams(String token) {
        // Registration and unbinding send the same three form fields; only the token changes
        // between calls.
        Map<String, Object> params = new HashMap<>();
        params.put("registration_id", token);
        params.put("push_channel", "2");
        params.put("device_type", "1");
        return params;
    }

    static void enableAutoInit(Context ctx) {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    static void disableAutoInit(Context ctx) {

    }

    static void onPushMessage(Context ctx, String msg) {

    }

    static void unregisterDevice(VoidCallback callback) {
        fetchToken((token) -> {
            // Without a token there is nothing to unbind, but the callback still runs so the
            // caller is not left waiting.
            if (TextUtils.isEmpty(token)) {
                if (callback != null) callback.callback();
                return;
            }

            Map<String, Object> params = buildParams(token);
            ApiClient.getInstance(HostUtil.HOST_API_NEW)
                    .createService(PushRegistrationApi.class)
                    .unbindRegistrationId(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultCallbackConsumer(callback), new ErrorCallbackHandler(callback));
        });

    }

}
