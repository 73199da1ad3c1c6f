/*
 * Requests a preview of a global AI audio effect from a remote service and reports the parsed
 * result through a typed callback. applyGlobalEffect builds request parameters from the chosen
 * setting item, gets a service through RetrofitHelper and enqueues the preview call. The response
 * handler logs the raw result, parses it into AIAudioGlobalEffectData and then calls onSuccess or
 * onFailure. onDestroy has no state to release.
 */
package aias;

import com.library.util.JsonUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectData;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;

import galmero.edit.AIAudioEffectView;
import api.audioslides.AudioSlidesApi;
import app.callbacks.TypedCallback;
import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;

public class AIAudioEffectModel implements AIAudioEffectView {

    @Override
    public void onDestroy() {
    }

    @Override
    public void applyGlobalEffect(ResourceAIAudioInfo.AIAudioSettingData item, TypedCallback<AIAudioGlobalEffectData> callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Speed is always sent as the fixed string "2"; only style, voice type and background come
        // from the item.
        params.put("speed", "2");
        params.put("style", item.style);
        params.put("voice_type", item.voiceType);
        params.put("background", item.background);
        // A service instance is requested from RetrofitHelper on every call rather than kept in a
        // field.
        AudioSlidesApi mService = RetrofitHelper.createMService(AudioSlidesApi.class);

        RetrofitHelper.enqueueWithCallback(mService.getPreview(params), new JsonResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void sendFailure(boolean state, String code, String result, String errMsg) {
                UMULog.e("AIAudioEffectSetM", "code : " + code + " *** result: " + result);
                // The callback may be null, so each report to it is guarded.
                if (callback != null) {
                    callback.onFailure();
                }

            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                UMULog.e("AIAudioEffectSetM", "code : " + code + " *** result: " + result);
                AIAudioGlobalEffectData dataInfo = JsonUtil.Json2Object(result, AIAudioGlobalEffectData.class);
                // A response with no audio URLs counts as a failure, so onSuccess only ever
                // receives data with at least one URL.
                if (dataInfo == null || dataInfo.getAudio_urls() == null || dataInfo.getAudio_urls().isEmpty()) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                UMULog.e("AIAudioEffectSetM", "toString : " + dataInfo.toString());

                if (callback != null) {
                    callback.onSuccess(dataInfo);
                }

            }
        });
    }
}
