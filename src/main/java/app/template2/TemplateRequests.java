/*
 * Wraps the two template delete calls. Each builds a TemplateApi call on a RetrofitHelper service
 * and enqueues it with a JsonResponseCallback. That callback relays start, success, failure and
 * end to the caller's NetworkCallback. Neither method returns anything, and results arrive only
 * through the callback.
 */
package app.template2;

import com.melsanor.http.HttpRequestData;

import java.util.HashMap;
import java.util.Map;

import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.RetrofitHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class TemplateRequests {

    /**
     * Sends groupId and type as the query parameters group_id and template_type of a GET request.
     */
    public static void deleteCourseTemplate(String groupId, int type,
                                            NetworkCallback<String> callback) {

        // Uses the service from createApiNewService, whereas deleteTemplate uses
        // createTappService.
        Call<ResponseBody> call = RetrofitHelper.createApiNewService(TemplateApi.class)
                .deleteCourseTemplate(groupId, type);

        // onEnd maps to onFinish and onStart maps to onStart on the caller's callback.
        RetrofitHelper.enqueueWithCallback(call, new JsonResponseCallback() {
            @Override
            public void onEnd() {
                callback.onFinish();
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void sendFailure(boolean netError, String jsonData, String code, String msg) {
                // Only the raw JSON and code reach the caller; the netError flag and message are
                // dropped.
                callback.onFailure(jsonData, code);
            }

            @Override
            public void sendSuccess(boolean needCache, String jsonData, String code) {
                // On success the caller gets needCache and code but not the response JSON.
                callback.onSuccess(needCache, code);
            }
        });
    }


    /**
     * 删除模板库模板
     */
    public static void deleteTemplate(String templateId,
                                      NetworkCallback<String> callback) {

        Map<String, Object> map = new HashMap<>();
        // The id goes in the form field "templateId", and the map is passed through
        // HttpRequestData.removeNull before it is sent.
        map.put("templateId", templateId);

        Call<ResponseBody> call = RetrofitHelper.createTappService(TemplateApi.class)
                .deleteTemplate(HttpRequestData.removeNull(map));

        RetrofitHelper.enqueueWithCallback(call, new JsonResponseCallback() {
            @Override
            public void onEnd() {
                callback.onFinish();
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void sendFailure(boolean netError, String jsonData, String code, String msg) {
                callback.onFailure(jsonData, code);
            }

            @Override
            public void sendSuccess(boolean needCache, String jsonData, String code) {
                callback.onSuccess(needCache, code);
            }
        });
    }
}
