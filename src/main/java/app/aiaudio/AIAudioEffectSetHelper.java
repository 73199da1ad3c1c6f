/*
 * Fetches the global AI audio effect options from the server and turns them into an
 * AIAudioGlobalEffectSet. A successful body is parsed twice: once into the bean, and once more by
 * parseVoiceTypes to fill the per-language voice mapping from its "voice_type_v2" object. The
 * fields are then copied into a TinyAIAudioEffectSetTable and saved through TinyAIAudioCacheHelper
 * before the callback hears of success. Network failures and unparseable bodies both end in
 * onFailure, and the cache is left as it was.
 */
package app.aiaudio;

import com.library.util.JsonUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.dao.TinyAIAudioCacheHelper;
import com.melsanor.dao.TinyAIAudioEffectSetTable;
import com.melsanor.support.media.UMULog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import api.audioslides.AudioSlidesApi;
import app.net.JsonResponseCallback;
import app.net.RetrofitHelper;
import app.callbacks.TypedCallback;

public class AIAudioEffectSetHelper {

    /**
     * Returns a map from key to a list of strings, read from the "voice_type_v2" object. When that
     * key is absent, optJSONObject gives null and the toString call throws, so this returns null
     * rather than an empty map. AIAudioSettingSummary looks the map up by the setting's language.
     */
    private static Map<String, List<String>> parseVoiceTypes(String json) {
        Map<String, List<String>> distinctValueMap = null;
        try {
            JSONObject mainJson = new JSONObject(json);
            JSONObject voiceTypeV2 = mainJson.optJSONObject("voice_type_v2");
            distinctValueMap = JsonUtil.json2MapTypeListString(voiceTypeV2.toString());
        } catch (Throwable throwable) {
            // malformed json or missing "voice_type_v2" yields null
        }
        return distinctValueMap;
    }

    /**
     * The callback may be null, in which case the sync still runs and updates the cache but
     * reports nothing.
     */
    public static void syncEffectSets(final TypedCallback<AIAudioGlobalEffectSet> callback) {
        RetrofitHelper.enqueueWithCallback(RetrofitHelper.createMService(AudioSlidesApi.class).getOptions(), new JsonResponseCallback() {
            @Override
            public void onEnd() {

            }

            @Override
            public void sendFailure(boolean state, String code, String result, String errMsg) {
                UMULog.d("AIAudioEffectSetHelper", "code: " + code + "\nresult: " + result);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void sendSuccess(boolean state, String code, String result) {
                UMULog.d("AIAudioEffectSetHelper", "code: " + code + "\nresult: " + result);
                // A body that does not parse yields null; the cache is then left untouched and
                // the callback is told of the failure.
                final AIAudioGlobalEffectSet info = JsonUtil.Json2Object(result, AIAudioGlobalEffectSet.class);
                if (info != null) {
                    // A null mapping is stored as is; AIAudioSettingSummary then falls back to the
                    // flat voice_type list.
                    info.voiceTypeMapping = parseVoiceTypes(result);
                    UMULog.d("AIAudioEffectSetHelper", "toString: " + info);
                    TinyAIAudioEffectSetTable table = new TinyAIAudioEffectSetTable();
                    table.speed = info.speed;
                    table.style = info.style;
                    table.background = info.background;
                    table.voice_type = info.voiceType;
                    table.avatar_status = info.avatarStatus;
                    table.language = info.language;
                    table.voiceTypeMapping = info.voiceTypeMapping;
                    // Saving before onSuccess means code in the callback that queries the cache
                    // already sees the new set.
                    TinyAIAudioCacheHelper.saveTinyAIAudioEffectSet(table);
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }
}
