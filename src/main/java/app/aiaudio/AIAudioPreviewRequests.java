/*
 * Wraps three AudioSlidesApi calls that each build a small parameter map, send one request through
 * RetrofitHelper, and hand the raw response body string to a TypedCallback. None of them parse the
 * body. Failure details (code, result, errMsg) are dropped, so callers learn only that a request
 * failed. Each method sends exactly one request, and any retrying or polling is left to the
 * caller. A null callback is allowed and simply discards the outcome.
 */
package app.aiaudio;

import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.Map;

import api.audioslides.AudioSlidesApi;
import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.callbacks.TypedCallback;

public class AIAudioPreviewRequests {

    /**
     * Sends the avatar value with type 1 to addPreview and passes back the body unparsed for the
     * caller to read.
     */
    public static void generateAvatar(final String avatar, final TypedCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        // The same type value 1 is also sent by queryPreviewStatus.
        map.put("type", 1);
        RetrofitHelper.enqueueWithCallback(RetrofitHelper.createMService(AudioSlidesApi.class).addPreview(map), new JsonResponseCallback() {
            @Override
            public void onEnd() {

            }

            @Override
            public void sendFailure(boolean state, String code, String result, String errMsg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Posts session_id and resource_id through createSessionTask and returns the raw response
     * body.
     */
    public static void fetchResourceResult(final String sessionId, final String resourceId, final TypedCallback<String> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("session_id", sessionId);
        hashMap.put("resource_id", resourceId);
        RetrofitHelper.enqueueWithCallback(RetrofitHelper.createMService(AudioSlidesApi.class).createSessionTask(hashMap), new JsonResponseCallback() {
            @Override
            public void onEnd() {

            }

            @Override
            public void sendFailure(boolean state, String code, String result, String errMsg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Asks fetchPreviewStatus about one task, sending task_id with type 1, and logs the id at
     * error level before sending.
     */
    public static void queryPreviewStatus(final String taskId, final TypedCallback<String> callback) {
        HashMap<String, Object> option = new HashMap<>();
        option.put("task_id", taskId);
        option.put("type", 1);
        UMULog.e("queryPreviewStatus", "taskId : " + taskId);
        RetrofitHelper.enqueueWithCallback(RetrofitHelper.createMService(AudioSlidesApi.class).fetchPreviewStatus(option), new JsonResponseCallback() {
            @Override
            public void onEnd() {

            }

            @Override
            public void sendFailure(boolean state, String code, String result, String errMsg) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // The body is passed through whatever its content; whether the task has finished must
            // be read from it by the caller.
            @Override
            public void sendSuccess(boolean state, String code, String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
