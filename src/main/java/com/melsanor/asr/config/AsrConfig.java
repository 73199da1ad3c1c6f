/*
 * Gson-mapped, Serializable recognition configuration returned by the server. asrVendorId selects
 * the vendor, uasrEnabled is a flag, and one bean per vendor holds that vendor's credentials and
 * custom vocabulary. AsrModel caches an instance, stamps the transient time field, and uses the
 * vendor and the time to decide when the cached copy has expired.
 */
package com.melsanor.asr.config;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.Bin2BooleanAdapter;

import java.io.Serializable;
import java.util.List;

public class AsrConfig implements Serializable {

    /**
     * Compared against the AsrModel constants AMI 7, AZURE 6, TENCENT 5 and TW 8.
     * AsrModel.isOverdue picks the cache lifetime from it, and AsrModel.update only replaces the
     * cache when it matches.
     */
    @SerializedName("asr_vendor_id")
    public int asrVendorId;

    /**
     * Read through Bin2BooleanAdapter instead of the default Gson boolean handling;
     * AsrModel.update ignores any incoming config that has this set.
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("uasr_enabled")
    public boolean uasrEnabled;

    @SerializedName("ami_config")
    public AmiConfigBean amiConfig;

    /**
     * Mapped from the JSON key ali_config, although the field and its type are named Tw.
     */
    @SerializedName("ali_config")
    public TwConfigBean twConfig;

    @SerializedName("microsoft_config")
    public AzureConfigBean azureConfig;

    @SerializedName("tencent_config")
    public TencentConfig tencentConfig;


    /**
     * Cache timestamp in milliseconds, set by AsrModel.cacheConfig. Because it is transient, Gson
     * skips it and Java serialization does not write it, so a deserialized copy starts at 0.
     */
    public transient long time;


    @Override
    public String toString() {
        // Expands each nested bean through its own toString, so credential fields appear in the
        // output.
        return "AsrConfig{" +
                "asrVendorId=" + asrVendorId +
                ", uasrEnabled=" + uasrEnabled +
                ", amiConfig=" + amiConfig +
                ", twConfig=" + twConfig +
                ", azureConfig=" + azureConfig +
                ", tencentConfig=" + tencentConfig +
                ", time=" + time +
                '}';
    }

    /**
     * Reports only whether each vendor bean is present, so none of their field values appear in
     * the output.
     */
    public String toStringSimple() {
        return "AsrConfig{" +
                "asrVendorId=" + asrVendorId +
                ", uasrEnabled=" + uasrEnabled +
                ", amiConfig=" + (amiConfig != null) +
                ", twConfig=" + (twConfig != null) +
                ", azureConfig=" + (azureConfig != null) +
                ", tencentConfig=" + (tencentConfig != null) +
                ", time=" + time +
                '}';
    }

    /**
     * TW的任务id和key
     */
    public static class TwConfigBean implements Serializable {
        //阿里云Tw的任务id
        @SerializedName("task_id")
        public String taskId;

        //阿里云Tw的key
        @SerializedName("task_key")
        public String taskKey;

        @SerializedName("meeting_jon_url")
        public String meetingJonUrl;

        @Override
        public String toString() {
            return "TwConfigBean{" +
                    "taskId='" + taskId + '\'' +
                    ", taskKey='" + taskKey + '\'' +
                    ", meetingJonUrl='" + meetingJonUrl + '\'' +
                    '}';
        }
    }

    /**
     * AMI的识别token和profile等数据
     */
    public static class AmiConfigBean implements Serializable {
        //阿里云ami的model名
        @SerializedName("model")
        public String model;

        //阿里云ami的profile_id
        @SerializedName("profile_id")
        public String profileId;

        //阿里云ami的keep_filter_token
        @SerializedName("keep_filter_token")
        public int keepFilterToken;

        //阿里云ami的音频格式
        @SerializedName("audio_format")
        public String audioFormat;

        //阿里云ami的token
        @SerializedName("token")
        public String token;
        //定制化词
        @SerializedName("profile_words")
        public List<ProfileWordsBean> profileWords;

        @Override
        public String toString() {
            return "AmiConfigBean{" +
                    "model='" + model + '\'' +
                    ", profileId='" + profileId + '\'' +
                    ", keepFilterToken=" + keepFilterToken +
                    ", audioFormat='" + audioFormat + '\'' +
                    ", token='" + token + '\'' +
                    ", profileWords=" + profileWords +
                    '}';
        }

        /**
         * One custom vocabulary entry from profile_words: a notation paired with a sound.
         */
        public static class ProfileWordsBean implements Serializable {

            @SerializedName("notation")
            public String notation;
            @SerializedName("sound")
            public String sound;

            /**
             * Joins notation and sound with one space; for example, notation a and sound b give "a
             * b". A null field appears as null.
             */
            public String getString() {
                return this.notation + " " + this.sound;
            }

            @Override
            public String toString() {
                return "ProfileWordsBean{" +
                        "notation='" + notation + '\'' +
                        ", sound='" + sound + '\'' +
                        '}';
            }
        }
    }

    /**
     * Azure credentials: an auth token, a speech key and a region, plus a phrases list. Gson fills
     * these plain public fields from snake_case keys.
     */
    public static class AzureConfigBean implements Serializable {

        @SerializedName("auth_token")
        public String authToken;
        @SerializedName("speech_key")
        public String speechKey;
        @SerializedName("speech_region")
        public String speechRegion;
        @SerializedName("phrases")
        public List<String> phrases;

        @Override
        public String toString() {
            return "AzureConfigBean{" +
                    "authToken='" + authToken + '\'' +
                    ", speechKey='" + speechKey + '\'' +
                    ", speechRegion='" + speechRegion + '\'' +
                    ", phrases=" + phrases +
                    '}';
        }
    }

    /**
     * Tencent credentials from the tencent_config key. Unlike the other beans, its hot word list
     * arrives as one string rather than a list.
     */
    public static class TencentConfig implements Serializable {

        @SerializedName("app_id")
        public String appId;

        @SerializedName("tmp_secret_id")
        public String tmpSecretId;

        @SerializedName("tmp_secret_key")
        public String tmpSecretKey;

        @SerializedName("token")
        public String token;

        @SerializedName("hotword_list")
        public String hotWordList;

        @Override
        public String toString() {
            return "TencentConfig{" +
                    "appId='" + appId + '\'' +
                    ", tmpSecretId='" + tmpSecretId + '\'' +
                    ", tmpSecretKey='" + tmpSecretKey + '\'' +
                    ", token='" + token + '\'' +
                    ", hotWordList='" + hotWordList + '\'' +
                    '}';
        }
    }

}
