/*
 * Models an AI audio resource: the fields of ResourceBaseBean plus a data block with the content,
 * its settings and its captions. responseJson fills the block from a server JSON string.
 * resultJSONObj writes it back under the same keys. The Parcel methods move it after the base
 * class's fields, with each nested type writing and reading its fields in one fixed matching
 * order. The status helpers turn data.status codes into checks and a localized status text.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.resource.LanguageResources;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;
import com.melsanor.business.aislides.R;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.json.adapter.SafeLongDeserializer;
import com.melsanor.support.media.UMULog;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonBean;

public class ResourceAIAudioInfo extends ResourceBaseBean implements Serializable {
    /**
     * Null until responseJson finds a data object or the Parcel constructor reads one. The status
     * helpers return false or an empty string while it is null.
     */
    public ResourceAIAudioInfo.AIAudioContentData data;

    /**
     * SerializedName maps the snake_case JSON keys onto these fields. resultJSONObj writes the
     * same keys back, so a block read from JSON keeps its shape when written out.
     */
    public static class AIAudioContentData implements JsonBean, Parcelable, Serializable {

        @SerializedName("title")
        public String title;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("text")
        public String text;
        @SerializedName("processed_text")
        public String processedText;
        @SerializedName("settings")
        public AIAudioSettingData settings;
        @SerializedName("audio_url")
        public String audioUrl;
        @SerializedName("video_url")
        public String videoUrl;
        @SerializedName("avatar_video_url")
        public String avatarVideoUrl;
        /**
         * 封面图片
         */
        @SerializedName("cover")
        public String cover;
        /**
         * 转码状态
         */
        @SerializedName("status")
        public int status;
        /**
         * Kept as a string here, while AIAudioGlobalEffectData holds its duration as a long.
         */
        @SerializedName("duration")
        public String duration;

        /**
         * 音频类型
         */
        @SerializedName("type")
        public String type = String.valueOf(1);

        @SerializedName("preview_avatar_video_url")
        public String previewAvatarVideoUrl;

        @SerializedName("captions")
        public List<ResourceCaptionBean> captions;

        public String resultJson() {
            return "";
        }

        @Override
        public void responseJson(String jsonString) {

        }

        /**
         * Builds the JSON from scratch. JSONObject.put with a null value removes the key, so null
         * string fields are simply absent. For example, a null title and status 4 give no title
         * key but "status":4. settings and captions are guarded because they need conversion
         * first.
         */
        @Override
        public JSONObject resultJSONObj() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("title", title);
                jsonObject.put("avatar", avatar);
                jsonObject.put("text", text);
                jsonObject.put("processed_text", processedText);
                // settings is left out of the JSON entirely when null.
                if (settings != null) {
                    JSONObject settingsObj = settings.resultJSONObj();
                    jsonObject.put("settings", settingsObj);
                }
                jsonObject.put("audio_url", audioUrl);
                jsonObject.put("video_url", videoUrl);
                jsonObject.put("status", status);
                jsonObject.put("cover", cover);
                jsonObject.put("duration", duration);
                jsonObject.put("avatar_video_url", avatarVideoUrl);
                jsonObject.put("type", type);
                jsonObject.put("preview_avatar_video_url", previewAvatarVideoUrl);

                // Each caption is converted in list order by its own resultJSONObj. An empty list
                // still gives an empty captions array, while a null list leaves the key out.
                if (null != captions) {
                    JSONArray array = new JSONArray();
                    for (ResourceCaptionBean caption : captions) {
                        array.put(caption.resultJSONObj());
                    }
                    jsonObject.put("captions", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        public AIAudioContentData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in the Parcel constructor field by field.
         * A field added to one side only shifts every later read and fills fields with the wrong
         * values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.avatar);
            dest.writeString(this.text);
            dest.writeString(this.processedText);
            // writeParcelable also records a null settings, and readParcelable gives it back as
            // null.
            dest.writeParcelable(this.settings, flags);
            dest.writeString(this.audioUrl);
            dest.writeString(this.videoUrl);
            dest.writeString(this.avatarVideoUrl);
            dest.writeString(this.cover);
            dest.writeInt(this.status);
            dest.writeString(this.duration);
            dest.writeString(this.type);
            dest.writeString(this.previewAvatarVideoUrl);
            // writeTypedList accepts a null list as well, and createTypedArrayList turns that back
            // into null.
            dest.writeTypedList(this.captions);
        }

        protected AIAudioContentData(Parcel in) {
            this.title = in.readString();
            this.avatar = in.readString();
            this.text = in.readString();
            this.processedText = in.readString();
            // The AIAudioSettingData class loader is passed so readParcelable can find that class
            // when rebuilding settings.
            this.settings = in.readParcelable(AIAudioSettingData.class.getClassLoader());
            this.audioUrl = in.readString();
            this.videoUrl = in.readString();
            this.avatarVideoUrl = in.readString();
            this.cover = in.readString();
            this.status = in.readInt();
            this.duration = in.readString();
            // The field default of "1" is replaced by whatever was written, including null.
            this.type = in.readString();
            this.previewAvatarVideoUrl = in.readString();
            this.captions = in.createTypedArrayList(ResourceCaptionBean.CREATOR);
        }

        public static final Parcelable.Creator<AIAudioContentData> CREATOR = new Parcelable.Creator<AIAudioContentData>() {
            @Override
            public AIAudioContentData createFromParcel(Parcel source) {
                return new AIAudioContentData(source);
            }

            @Override
            public AIAudioContentData[] newArray(int size) {
                return new AIAudioContentData[size];
            }
        };

        /**
         * When Gson reads a caption, start and end go through SafeLongDeserializer. words has no
         * SerializedName, so its JSON key is the field name.
         */
        public static class ResourceCaptionBean implements JsonBean, Parcelable, Serializable {

            private String words;
            @JsonAdapter(SafeLongDeserializer.class)
            private long start;
            @JsonAdapter(SafeLongDeserializer.class)
            private long end;

            public ResourceCaptionBean() {
            }

            public long getEnd() {
                return end;
            }

            public long getStart() {
                return start;
            }

            public String getWords() {
                return words;
            }

            public void setEnd(long end) {
                this.end = end;
            }

            public void setStart(long start) {
                this.start = start;
            }

            public void setWords(String words) {
                this.words = words;
            }

            public String resultJson() {
                return null;
            }

            @Override
            public void responseJson(String jsonString) {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.words);
                dest.writeLong(this.start);
                dest.writeLong(this.end);
            }

            protected ResourceCaptionBean(Parcel in) {
                this.words = in.readString();
                this.start = in.readLong();
                this.end = in.readLong();
            }

            public static final Parcelable.Creator<ResourceCaptionBean> CREATOR = new Parcelable.Creator<ResourceCaptionBean>() {
                @Override
                public ResourceCaptionBean createFromParcel(Parcel source) {
                    return new ResourceCaptionBean(source);
                }

                @Override
                public ResourceCaptionBean[] newArray(int size) {
                    return new ResourceCaptionBean[size];
                }
            };

            /**
             * start and end are primitive longs, so they are always written, as 0 when never set.
             * words is dropped when null, because put with null removes the key.
             */
            @Override
            public JSONObject resultJSONObj() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("words", getWords());
                    jsonObject.put("start", getStart());
                    jsonObject.put("end", getEnd());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        }
    }

    /**
     * Holds the chosen settings as strings. Gson uses the no-arg constructor when a class has one,
     * so keys missing from the JSON keep these defaults, e.g. speed stays "1" and language stays
     * "".
     */
    public static class AIAudioSettingData implements JsonBean, Parcelable, Serializable {

        @SerializedName("voice_type")
        public String voiceType = "0";
        @SerializedName("speed")
        public String speed = "1";
        @SerializedName("style")
        public String style = "0";
        @SerializedName("background")
        public String background = "0";
        @SerializedName("avatar_status")
        public String avatarStatus = "0";
        @SerializedName("language")
        public String language = "";

        public AIAudioSettingData() {
        }

        /**
         * 把当前设置复制到 data 中
         */
        public void cloneObj(AIAudioSettingData data) {
            // A null target is ignored. Otherwise all six fields are assigned, and since strings
            // are immutable, later changes to either object don't reach the other.
            if (data == null) {
                return;
            }
            data.avatarStatus = avatarStatus;
            data.background = background;
            data.speed = speed;
            data.style = style;
            data.voiceType = voiceType;
            data.language = language;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void responseJson(String jsonString) {

        }

        /**
         * language defaults to "", so it is written as an empty string rather than dropped. A null
         * field, as after reading a null from a Parcel, is left out.
         */
        @Override
        public JSONObject resultJSONObj() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("voice_type", voiceType);
                jsonObject.put("speed", speed);
                jsonObject.put("style", style);
                jsonObject.put("background", background);
                jsonObject.put("avatar_status", avatarStatus);
                jsonObject.put("language", language);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        public String resultJson() {
            return null;
        }

        @Override
        public String toString() {
            return "AIAudioSettingData{" +
                    "voiceType='" + voiceType + '\'' +
                    ", speed='" + speed + '\'' +
                    ", style='" + style + '\'' +
                    ", background='" + background + '\'' +
                    ", avatarStatus='" + avatarStatus + '\'' +
                    ", language='" + language + '\'' +
                    '}';
        }

        /**
         * Builds the same text as toString without speed and also logs it through UMULog.d. Two
         * settings that differ only in speed, e.g. "1" and "2", give equal strings.
         */
        public String toStringExceptionSpeed() {
            String st = "AIAudioSettingData{" +
                    "voiceType='" + voiceType + '\'' +
                    ", style='" + style + '\'' +
                    ", background='" + background + '\'' +
                    ", avatarStatus='" + avatarStatus + '\'' +
                    ", language='" + language + '\'' +
                    '}';
            UMULog.d(st);
            return st;
        }

        /**
         * Written in the same order the Parcel constructor reads, one string per field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.voiceType);
            dest.writeString(this.speed);
            dest.writeString(this.style);
            dest.writeString(this.background);
            dest.writeString(this.avatarStatus);
            dest.writeString(this.language);
        }

        protected AIAudioSettingData(Parcel in) {
            this.voiceType = in.readString();
            this.speed = in.readString();
            this.style = in.readString();
            this.background = in.readString();
            this.avatarStatus = in.readString();
            this.language = in.readString();
        }

        public static final Parcelable.Creator<AIAudioSettingData> CREATOR = new Parcelable.Creator<AIAudioSettingData>() {
            @Override
            public AIAudioSettingData createFromParcel(Parcel source) {
                return new AIAudioSettingData(source);
            }

            @Override
            public AIAudioSettingData[] newArray(int size) {
                return new AIAudioSettingData[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base class fields go first and data follows. The Parcel constructor calls super(in)
     * before reading data, which keeps that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    protected ResourceAIAudioInfo(Parcel in) {
        super(in);
        this.data = in.readParcelable(AIAudioContentData.class.getClassLoader());
    }

    public static final Creator<ResourceAIAudioInfo> CREATOR = new Creator<ResourceAIAudioInfo>() {
        @Override
        public ResourceAIAudioInfo createFromParcel(Parcel source) {
            return new ResourceAIAudioInfo(source);
        }

        @Override
        public ResourceAIAudioInfo[] newArray(int size) {
            return new ResourceAIAudioInfo[size];
        }
    };

    public ResourceAIAudioInfo() {
        super();
    }


    public String getStatusText(@NonNull Context context, boolean canDispatcherFailed) {
        String st = "";
        if (context == null) {
            return st;
        }
        if (data == null) {
            return st;
        }
        switch (data.status) {
            // complete
            case 4:
                break;
            // failed
            case 100:
                if (canDispatcherFailed) {
                    st = LanguageResources.getString(R.string.ai_audio_slides_generate_failed_edit);
                } else {
                    st = LanguageResources.getString(R.string.ai_audio_slides_generate_failed_edit_pc);
                }
                break;
            default:
                st = LanguageResources.getString(R.string.ai_audio_slides_status_generating);
                break;
        }
        return st;
    }


    /**
     * Only status 0 counts as transcoding here, although getStatusText shows the generating text
     * for any status other than 4 and 100. For example, status 2 is neither transcoding, complete
     * nor failed by these checks.
     */
    public boolean isTransCoding() {
        return data != null && data.status == 0;
    }

    public boolean isTransComplete() {
        return data != null && data.status == 4;
    }

    public boolean isTransFailed() {
        return data != null && data.status == 100;
    }

    /**
     * @return true:文本模式
     */
    public boolean isTextType() {
        // type is compared against "1", so a null type gives false. The field default makes a
        // newly built content block a text type.
        return data != null && String.valueOf(1).equals(data.type);
    }

    /**
     * The base class parses its part first. data is replaced only when the top-level object holds
     * a data object, so a response without one keeps the previous data. A string that is not valid
     * JSON is caught and logged, which also leaves data as it was.
     */
    @Override
    public void responseJson(String jsonString) {
        super.responseJson(jsonString);

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonString);
            if (jsonObject.optJSONObject("data") != null) {
                jsonObject = jsonObject.optJSONObject("data");
                data = JsonUtil.Json2Object(Objects.requireNonNull(jsonObject).toString(), AIAudioContentData.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the base class JSON and adds the content block under "data", the key
     * responseJson reads.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = super.resultJSONObj();
        JSONObject jsonObject = null;
        try {

            jsonObject = data.resultJSONObj();
            json.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
