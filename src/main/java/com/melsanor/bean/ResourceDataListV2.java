/*
 * One resource entry from a resource list: id, type, original and transcoded addresses, duration,
 * covers, size and optional AI digital human data. responseJson fills every field from JSON, and
 * the getters pick the values to use: the transcoded address over the original, the first cover,
 * and the duration in milliseconds. The same nine fields are carried through a Parcel in a fixed
 * order. No JSON output is produced.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.element.homework.ai.AiDigitalHumanResource;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ResourceDataListV2 implements JsonBean, Parcelable, Serializable {
    /**
     * 资源ID
     */
    public String resource_id;
    /**
     * 资源类型
     */
    public int resource_type;
    /**
     * 资源链接
     */
    public String url;
    /**
     * 音视频转码后链接：
     */
    public String transcoding_url;
    /**
     * 时长（秒）
     */
    public String file_duration;
    /**
     * 文件封面
     */
    public List<String> thumb_info;
    /**
     * AI 数字人信息
     */
    public AiDigitalHumanResource data;
    /**
     * 缩略图url
     */
    public String thumb_url;
    /**
     * 资源大小
     */
    public String file_size;

    public ResourceDataListV2() {
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject json_data = new JSONObject(json);
            this.resource_id = json_data.optString("resource_id");
            // Passing the current value as the default leaves resource_type unchanged when the key
            // is missing or not a number.
            this.resource_type = json_data.optInt("resource_type", resource_type);
            this.url = json_data.optString("url");
            this.file_duration = json_data.optString("file_duration");
            this.transcoding_url = json_data.optString("transcoding_url");
            this.thumb_info = JsonParser.parseStringList(json_data.optJSONArray("thumb_info"));
            this.data = JsonParser.parseObject(json_data.optJSONObject("data"), AiDigitalHumanResource.class);
            this.thumb_url = json_data.optString("thumb_url");
            this.file_size = json_data.optString("file_size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        // resultJSONObj may return null, in which case null is returned here as well.
        JSONObject jsonObj = resultJSONObj();
        return jsonObj == null ? null : jsonObj.toString();
    }

    /**
     * Converts file_duration from seconds to milliseconds. Example: "12" parses to 12 and returns
     * 12000. A zero or negative result is returned as it is, without scaling, and the value is
     * boxed into a Long.
     */
    public Long getFileDuration() {
        long duration = NumberUtil.parseLong(file_duration);
        if (duration > 0) {
            duration *= 1000L;
        }
        return duration;
    }

    /**
     * Returns the first entry of thumb_info, or an empty string when the list is null or empty, so
     * callers always get a non-null value.
     */
    public String getFileCoverUrl() {
        if (thumb_info != null && !thumb_info.isEmpty()) {
            return thumb_info.get(0);
        }
        return "";
    }

    /**
     * Prefers the transcoded address; the original url is used only when transcoding_url is null
     * or empty.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(transcoding_url)) {
            return url;
        } else {
            return transcoding_url;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor; data is written as a nested Parcelable
     * and read back with AiDigitalHumanResource's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_id);
        dest.writeInt(this.resource_type);
        dest.writeString(this.url);
        dest.writeString(this.transcoding_url);
        dest.writeString(this.file_duration);
        dest.writeStringList(this.thumb_info);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.thumb_url);
        dest.writeString(this.file_size);
    }

    protected ResourceDataListV2(Parcel in) {
        this.resource_id = in.readString();
        this.resource_type = in.readInt();
        this.url = in.readString();
        this.transcoding_url = in.readString();
        this.file_duration = in.readString();
        this.thumb_info = in.createStringArrayList();
        this.data = in.readParcelable(AiDigitalHumanResource.class.getClassLoader());
        this.thumb_url = in.readString();
        this.file_size = in.readString();
    }

    public static final Parcelable.Creator<ResourceDataListV2> CREATOR = new Parcelable.Creator<ResourceDataListV2>() {
        @Override
        public ResourceDataListV2 createFromParcel(Parcel source) {
            return new ResourceDataListV2(source);
        }

        @Override
        public ResourceDataListV2[] newArray(int size) {
            return new ResourceDataListV2[size];
        }
    };
}
