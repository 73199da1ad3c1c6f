/*
 * Both requests read one config-center key through the shared fetch, which runs the call on the IO
 * scheduler and reports on the main thread. The watermark result is applied before the caller
 * hears of success. The AI score text goes straight to the caller.
 */
package dynamicconfig;

import com.library.util.HostUtil;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;

import app.callbacks.StartCallback;
import app.callbacks.TypedCallback;
import app.net.ApiClient;
import app.net.ConfigApi;
import app.network2.ResponseBodyWrapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fetches the dynamic configs kept in the config center: the watermark, which is applied to
 * WaterMarkConfigProvider, and the exam AI score whitelist, which is handed to the caller as text.
 */
public class DynamicConfigManager {
    private static final String KEY_WATERMARK = "watermark";
    private static final String KEY_AI_SCORE = "exam_ai_white_list";

    public void requestWatermark(StartCallback callback) {
        // onStart fires synchronously, before the request is even sent.
        callback.onStart();
        fetch(KEY_WATERMARK, new TypedCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The config is applied before onSuccess, so a caller reacting to success already
                // sees the new watermark.
                WaterMarkConfigProvider.getInstance().applyConfig(result);
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    public void requestAiScore(TypedCallback<String> callback) {
        fetch(KEY_AI_SCORE, callback);
    }

    private void fetch(String key, TypedCallback<String> callback) {
        Flowable<ResponseBodyWrapper> request = ApiClient.getInstance(HostUtil.HOST_M)
                .createService(ConfigApi.class)
                .fetchConfigCenter(key, System.currentTimeMillis());
        // Any error is reported as onFailure with no details; on success the wrapper's body text
        // is passed on as it is.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> callback.onSuccess(wrapper.body), error -> callback.onFailure());
    }
}
