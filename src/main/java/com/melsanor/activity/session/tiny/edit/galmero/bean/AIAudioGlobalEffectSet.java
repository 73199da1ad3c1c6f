/*
 * Lists the options offered for AI audio settings, as filled in by Gson. Voice type, speed, style
 * and avatar status are lists of string values. Backgrounds come as title, image and thumbnail
 * entries, and languages as key and text pairs. voiceTypeMapping has no SerializedName, so unless
 * a naming policy is set, Gson matches it by its own field name. It maps each key to a list of
 * strings.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AIAudioGlobalEffectSet {


    /**
     * 音色类型
     */
    @SerializedName("voice_type")
    public List<String> voiceType;
    /**
     * 速度
     */
    @SerializedName("speed")
    public List<String> speed;
    /**
     * 风格
     */
    @SerializedName("style")
    public List<String> style;
    /**
     * 视频背景
     */
    @SerializedName("background")
    public List<EffectBackgroundItem> background;
    /**
     * 是否展示数字人
     */
    @SerializedName("avatar_status")
    public List<String> avatarStatus;
    /**
     * 切换语言类型
     */
    @SerializedName("language")
    public List<EffectLanguageItem> language;

    /**
     * 声音和 语言类型映射
     */
    public Map<String, List<String>> voiceTypeMapping;

    public static class EffectBackgroundItem {
        /**
         * 标题
         */
        @SerializedName("title")
        public String title;
        /**
         * 图片
         */
        @SerializedName("origin")
        public String origin;
        /**
         * 缩略图
         */
        @SerializedName("thumbnail")
        public String thumbnail;
    }

    /**
     * Its fields are private and have only getters, so their values come from Gson filling them
     * during deserialization.
     */
    public static class EffectLanguageItem {
        @SerializedName("key")
        private String key;
        @SerializedName("text")
        private String text;

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * EffectBackgroundItem and EffectLanguageItem don't override toString. Their entries therefore
     * print as default object identities, not as their fields.
     */
    @Override
    public String toString() {
        return "AIAudioGlobalEffectSet{" +
                "voiceType=" + voiceType +
                ", speed=" + speed +
                ", style=" + style +
                ", background=" + background +
                ", avatarStatus=" + avatarStatus +
                ", language=" + language +
                ", voiceTypeMapping=" + voiceTypeMapping +
                '}';
    }
}
