/*
 * Requests the enterprise config for a given instance and hands the parsed bean to a callback,
 * keeping the raw JSON of the last good answer in a static field. getLocalContent reads that field
 * and gives "{}" until a good answer has arrived. A network error, empty body, unparsable JSON or
 * bean without data all end in onError, and the stored JSON is left as it was.
 */
package app.dralefen;

import androidx.annotation.NonNull;

import com.library.util.JsonUtil;
import com.melsanor.business.dynamic.config.bean.EnterPriseConfigBean;

import app.enterprise2.EnterpriseApi;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enterprise config of the object being played (its creator's enterprise); the last answer is kept
 * as raw JSON for the Flutter side.
 */
public class DraleFenManager {

    public interface ConfigCallback<T> {
        void callback(T config);

        void onError();
    }

    /**
     * volatile so a read on any thread sees the latest answer stored by the network callback.
     */
    private static volatile String localContent;

    public static String getLocalContent() {
        return localContent == null ? "{}" : localContent;
    }

    public static void fetchEnterpriseConfig(String instanceId, String instanceTypeId,
                                             ConfigCallback<EnterPriseConfigBean> callback) {
        EnterpriseApi.requestApi(instanceTypeId, instanceId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // try-with-resources closes the body after reading; body.string() can be consumed
                // only once, so the same text is both parsed and stored.
                try (ResponseBody body = response.body()) {
                    String json = body == null ? null : body.string();
                    EnterPriseConfigBean config = json == null ? null : JsonUtil.Json2Object(json, EnterPriseConfigBean.class);
                    if (config == null || config.data == null) {
                        callback.onError();
                        return;
                    }
                    // Stored only after the data check, so a reply without data never replaces an
                    // earlier good one.
                    localContent = json;
                    callback.callback(config);
                } catch (Exception e) {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callback.onError();
            }
        });
    }
}
