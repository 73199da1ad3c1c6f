/*
 * Builds a one-line, slash-separated summary of an AI audio setting for display. The setting holds
 * indices as numeric strings; each one is parsed and looked up in the effect set given to the
 * constructor to get background title, avatar status, voice name and speed. The language text
 * comes from the set cached by TinyAIAudioCacheHelper instead. setSettingData must be called
 * before provideResult, or the result is "". The activity is held weakly, and the avatar and speed
 * parts are left out once it is gone.
 */
package app.aiaudio;

import android.app.Activity;
import android.text.TextUtils;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo.AIAudioSettingData;
import com.melsanor.business.aislides.R;
import com.melsanor.dao.TinyAIAudioCacheHelper;
import com.melsanor.dao.TinyAIAudioEffectSetTable;

import java.lang.ref.WeakReference;
import java.util.List;

import app.resource.LanguageResources;

public class AIAudioSettingSummary implements ResultProvider<AIAudioSettingData, String> {

    /**
     * Only checked for null; the activity itself is never used here.
     */
    private WeakReference<Activity> activityRef;
    private AIAudioSettingData settingData;
    private TinyAIAudioEffectSetTable effectSet;

    public AIAudioSettingSummary(TinyAIAudioEffectSetTable effectSet, final Activity activity) {
        activityRef = new WeakReference<>(activity);
        this.effectSet = effectSet;
    }

    public void setSettingData(AIAudioSettingData settingData) {
        this.settingData = settingData;
    }

    /**
     * Returns null for a null or empty list or an index outside it, so lookups below need no
     * bounds checks of their own.
     */
    private String itemAt(List<String> items, int index) {
        if (items != null && !items.isEmpty() && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public String provideResult() {
        // Background, speed, style and voice type are required; avatarStatus and language may be
        // missing. The numeric fields must parse as integers or Integer.parseInt throws.
        if (settingData == null
                || TextUtils.isEmpty(settingData.background)
                || TextUtils.isEmpty(settingData.speed)
                || TextUtils.isEmpty(settingData.style)
                || TextUtils.isEmpty(settingData.voiceType)
                || effectSet == null) {
            return "";
        }

        //拼接文案展示
        StringBuilder settingText = new StringBuilder();
        //背景
        int bgIndex = Integer.parseInt(settingData.background);
        // effectSet.background must not be null here. With background "2" and three entries, the
        // third title is added followed by a slash.
        if (null != settingData.background && bgIndex < effectSet.background.size()) {
            settingText.append(effectSet.background.get(bgIndex).title);
            settingText.append("/");
        }
        //形象
        int avatarIndex = null != settingData.avatarStatus ? Integer.parseInt(settingData.avatarStatus) : 0;
        if (null != settingData.avatarStatus && avatarIndex < effectSet.avatar_status.size() && null != activityRef.get()) {
            settingText.append(effectSet.avatar_status.get(avatarIndex));
            settingText.append(LanguageResources.getString(R.string.ai_audio_slides_right_icon_text));
            settingText.append("/");
        }
        //音色
        {
            int voiceTypeIndex = Integer.parseInt(settingData.voiceType);
            String voiceName = null;
            if (effectSet.voiceTypeMapping != null) {
                final List<String> strings = effectSet.voiceTypeMapping.get(settingData.language);
                if (strings == null || strings.isEmpty()) {
                    voiceName = itemAt(effectSet.voice_type, voiceTypeIndex);
                } else {
                    voiceName = itemAt(strings, voiceTypeIndex);
                }
            } else {
                voiceName = itemAt(effectSet.voice_type, voiceTypeIndex);
            }
            if (!TextUtils.isEmpty(voiceName)) {
                settingText.append(voiceName);
                settingText.append("/");
            }
        }
        //语速
        int speedIndex = Integer.parseInt(settingData.speed);
        if (null != effectSet.speed
                && speedIndex < effectSet.speed.size()
                && null != activityRef.get()) {
            settingText.append(LanguageResources.getFormattedString(R.string.ai_audio_slides_effect_speed,
                    effectSet.speed.get(speedIndex)));
        } else if (settingText.length() > 0 && settingText.charAt(settingText.length() - 1) == '/') {
            settingText.setLength(settingText.length() - 1);
        }

        //语言
        TinyAIAudioEffectSetTable tinyAIAudioEffectSet = TinyAIAudioCacheHelper.queryTinyAIAudioEffectSet();
        if (tinyAIAudioEffectSet != null && tinyAIAudioEffectSet.language != null) {
            for (AIAudioGlobalEffectSet.EffectLanguageItem item : tinyAIAudioEffectSet.language) {
                if (item.getKey().equals(settingData.language)) {
                    settingText.append("/").append(item.getText());
                    break;
                }
            }
        }
        return settingText.toString();
    }
}
