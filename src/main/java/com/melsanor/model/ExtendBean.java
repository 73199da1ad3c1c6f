/*
 * Holds the extended attributes of a content item, including range bounds and labels, audio,
 * image, cover and resource ids, media lists and nested resource beans. It moves them between
 * JSON, Android Parcels and Java serialization. responseJson fills fields from a JSON string and
 * resultJSONObj writes a set of them back out. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. A lazily built CacheMediaObj caches the parsed media
 * type and first media URL, and clear drops it along with the local video path and resource beans.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.resource.MediaResourceBean;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendBean implements Serializable, Cloneable, Parcelable, JsonBean {

    public static final String[] CORRECT_PARAMS = new String[] {
            "videoResourceInfoE",
    };

    /**
     * Nullable so that "not set" differs from zero: responseJson assigns min and max only when the
     * key is present, and the Parcel format stores a presence byte before each value.
     */
    public Integer min;
    public Integer max;
    public String maxDesc;
    public String minDesc;
    public String audioUrl;
    public String audioDuration;

    public String imageUrl;

    public String description;

    public String thumbnail;

    public ArrayList<TinyCourseImageUrl> imgArr;

    public String resource_video_id;

    public String custom_cover_resource_id;

    public String cover_index;

    public String cover_img_id;

    public String resource_imgText_id;

    public String cover_img_url;

    public String resource_id;

    /**
     * responseJson always replaces this with a new list, which is empty when the JSON has no
     * pic_url array.
     */
    public List<String> pic_url;

    public String media_type;

    public String attachment_type;

    public String media_id;

    /**
     * getMediaObj, getMediaUrl and hasMedia only test whether this list is non-empty and read its
     * first entry.
     */
    public List<String> media_url;
    public List<String> media_url_file_size;

    /**
     * Follows the same nullable pattern as min and max in both the JSON and Parcel code.
     */
    public Integer estimated_start_ts;

    public MouldTextLineResource graffiti_text;
    public MouldTextLineResource graffiti_line;

    public ResourceVideoBean videoResourceInfoE;

    public ResourceAudioBean videoResourceInfoVoice;

    public ResourceImageBean resourceImageCoverBean;

    public ResourceAIAudioInfo resourceAIAudioInfo;

    public String videoLocalPath;

    public ResourceInfoBean resourceInfoBean;

    public MediaResourceBean mediaResourceBean;

    /**
     * 缓存的媒体 {type, url}, 为空时由 {@link #getMediaObj()} 根据 {@link #media_type} 和 {@link #media_url} 创建
     */
    private CacheMediaObj mediaObj;


    /**
     * Leaves every field null; values come from responseJson, the Parcel constructor or direct
     * assignment.
     */
    public ExtendBean() {
    }

    /** 清除所有视频缓存记录*/
    public void clear() {
        // media_type and media_url are kept, so after this call the next getMediaObj rebuilds the
        // cache from them.
        videoLocalPath = null;
        videoResourceInfoE = null;
        resourceInfoBean = null;
        mediaResourceBean = null;
        mediaObj = null;
    }

    /** 获取媒体对象, 为空时由 media_type 和 media_url 首项创建*/
    public CacheMediaObj getMediaObj() {
        // The cache is built only once, so later edits to media_type or media_url are not seen
        // until clear or setMediaObj(null) resets it.
        if (mediaObj == null) {
            mediaObj = new CacheMediaObj();
            mediaObj.mediaType = NumberUtil.parseInt(media_type);
            // With no URLs the cached object carries only the parsed type and keeps its own
            // default mediaUrl.
            if (media_url != null && !media_url.isEmpty()) {
                mediaObj.mediaUrl = media_url.get(0);
            }
        }
        return mediaObj;
    }

    /**
     * Returns the first URL, or an empty string instead of null when the list is null or empty.
     */
    public String getMediaUrl() {
        if (media_url != null && !media_url.isEmpty()) {
            return media_url.get(0);
        }
        return "";
    }

    /** 是否有媒体url*/
    public boolean hasMedia() {
        // Uses the same test as getMediaUrl, so a true result means getMediaUrl returns the first
        // entry.
        return media_url != null && !media_url.isEmpty();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a presence byte: 0 for null, or 1 followed by the
        // int. For example, min = 5 writes 1 then 5, and min = null writes only 0. The Parcel
        // constructor reads the same sequence, so a field added, removed or moved here must change
        // there in the same place.
        if (this.min == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.min);
        }
        if (this.max == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.max);
        }
        dest.writeString(this.minDesc);
        dest.writeString(this.maxDesc);
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioDuration);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
        dest.writeString(this.thumbnail);
        dest.writeTypedList(this.imgArr);
        dest.writeString(this.resource_video_id);
        dest.writeString(this.custom_cover_resource_id);
        dest.writeString(this.cover_index);
        dest.writeString(this.cover_img_id);
        dest.writeString(this.resource_imgText_id);
        dest.writeString(this.cover_img_url);
        dest.writeString(this.resource_id);
        dest.writeStringList(this.pic_url);
        dest.writeString(this.media_type);
        dest.writeString(this.attachment_type);
        dest.writeString(this.media_id);
        dest.writeStringList(this.media_url);
        dest.writeStringList(this.media_url_file_size);
        if (this.estimated_start_ts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.estimated_start_ts);
        }
        // writeParcelable records each nested bean's class, so the reader can recreate it with the
        // class loader it passes.
        dest.writeParcelable(this.graffiti_text, flags);
        dest.writeParcelable(this.graffiti_line, flags);
        dest.writeParcelable(this.videoResourceInfoE, flags);
        dest.writeParcelable(this.videoResourceInfoVoice, flags);
        dest.writeParcelable(this.resourceImageCoverBean, flags);
        dest.writeParcelable(this.resourceAIAudioInfo, flags);
        dest.writeString(this.videoLocalPath);
        dest.writeParcelable(this.mediaResourceBean, flags);
        // The cached media object is parcelled too, so the recreated bean keeps it and does not
        // rebuild it from media_type and media_url.
        dest.writeParcelable(this.mediaObj, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * read.
     */
    protected ExtendBean(Parcel in) {
        // A 0 byte means the Integer was null; any other byte means an int follows.
        if (in.readByte() == 0) {
            this.min = null;
        } else {
            this.min = in.readInt();
        }
        if (in.readByte() == 0) {
            this.max = null;
        } else {
            this.max = in.readInt();
        }
        this.minDesc = in.readString();
        this.maxDesc = in.readString();
        this.audioUrl = in.readString();
        this.audioDuration = in.readString();
        this.imageUrl = in.readString();
        this.description = in.readString();
        this.thumbnail = in.readString();
        // Builds a new list through TinyCourseImageUrl.CREATOR, matching the writeTypedList call
        // on the write side.
        this.imgArr = in.createTypedArrayList(TinyCourseImageUrl.CREATOR);
        this.resource_video_id = in.readString();
        this.custom_cover_resource_id = in.readString();
        this.cover_index = in.readString();
        this.cover_img_id = in.readString();
        this.resource_imgText_id = in.readString();
        this.cover_img_url = in.readString();
        this.resource_id = in.readString();
        this.pic_url = in.createStringArrayList();
        this.media_type = in.readString();
        this.attachment_type = in.readString();
        this.media_id = in.readString();
        this.media_url = in.createStringArrayList();
        this.media_url_file_size = in.createStringArrayList();
        if (in.readByte() == 0) {
            this.estimated_start_ts = null;
        } else {
            this.estimated_start_ts = in.readInt();
        }
        this.graffiti_text = in.readParcelable(MouldTextLineResource.class.getClassLoader());
        this.graffiti_line = in.readParcelable(MouldTextLineResource.class.getClassLoader());
        this.videoResourceInfoE = in.readParcelable(ResourceVideoBean.class.getClassLoader());
        this.videoResourceInfoVoice =
                in.readParcelable(ResourceAudioBean.class.getClassLoader());
        this.resourceImageCoverBean =
                in.readParcelable(ResourceImageBean.class.getClassLoader());
        this.resourceAIAudioInfo = in.readParcelable(ResourceAIAudioInfo.class.getClassLoader());
        this.videoLocalPath = in.readString();
        this.mediaResourceBean = in.readParcelable(MediaResourceBean.class.getClassLoader());
        this.mediaObj = in.readParcelable(CacheMediaObj.class.getClassLoader());
    }

    @Override
    protected ExtendBean clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the lists, nested beans and cached media object
        // are shared with the original, and changing them changes both.
        return (ExtendBean) super.clone();
    }

    /**
     * Parcelable requires this creator; it delegates to the protected Parcel constructor.
     */
    public static final Creator<ExtendBean> CREATOR = new Creator<ExtendBean>() {
        @Override
        public ExtendBean createFromParcel(Parcel source) {
            return new ExtendBean(source);
        }

        @Override
        public ExtendBean[] newArray(int size) {
            return new ExtendBean[size];
        }
    };

    @Override
    public void responseJson(String json) {
        try {
            // An unparseable string throws here before any field changes, and the catch below only
            // logs it.
            JSONObject jsonObject = new JSONObject(json);

            // Range bounds and start time are assigned only when their key exists, so absent
            // values keep what the object already had. A key that is present but not numeric
            // becomes 0 through optInt.
            if (jsonObject.has("min")) {
                min = jsonObject.optInt("min");
            }

            if (jsonObject.has("max")) {
                max = jsonObject.optInt("max");
            }

            if (jsonObject.has("estimated_start_ts")) {
                estimated_start_ts = jsonObject.optInt("estimated_start_ts");
            }

            // optString returns an empty string for a missing key, so each of these fields is
            // overwritten on every call.
            minDesc = jsonObject.optString("minDesc");
            maxDesc = jsonObject.optString("maxDesc");
            audioUrl = jsonObject.optString("audioUrl");
            audioDuration = jsonObject.optString("audioDuration");
            imageUrl = jsonObject.optString("imageUrl");
            description = jsonObject.optString("description");
            thumbnail = jsonObject.optString("thumbnail");
            resource_video_id = jsonObject.optString("resource_video_id");
            custom_cover_resource_id = jsonObject.optString("custom_cover_resource_id");
            cover_index = jsonObject.optString("cover_index");
            videoLocalPath = jsonObject.optString("videoLocalPath");
            cover_img_id = jsonObject.optString("cover_img_id");
            resource_imgText_id = jsonObject.optString("resource_imgText_id");
            cover_img_url = jsonObject.optString("cover_img_url");
            resource_id = jsonObject.optString("resource_id");
            media_id = jsonObject.optString("media_id");

            pic_url = new ArrayList<>();
            JSONArray picJsonArray = jsonObject.optJSONArray("pic_url");
            if (picJsonArray != null) {
                int length = picJsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element is read with optString(i); for example, ["a","b"] gives a
                    // two-item list.
                    pic_url.add(picJsonArray.optString(i));
                }
            }

            media_type = jsonObject.optString("media_type");
            attachment_type = jsonObject.optString("attachment_type");
            media_url = JsonParser.parseStringList(jsonObject.optJSONArray("media_url"));

            List<TinyCourseImageUrl> tinyCourseImageUrlList =
                    JsonParser.parseList(jsonObject.optJSONArray("imgArr"), TinyCourseImageUrl.class);
            // imgArr is replaced only when parseList returns a list. The result is copied into a
            // new ArrayList because the field's type is ArrayList.
            if (tinyCourseImageUrlList != null) {
                imgArr = new ArrayList<>(tinyCourseImageUrlList);
            }

            graffiti_text = JsonParser.parseObject(jsonObject.optJSONObject("graffiti_text"), MouldTextLineResource.class);
            graffiti_line = JsonParser.parseObject(jsonObject.optJSONObject("graffiti_line"), MouldTextLineResource.class);
        } catch (Exception e) {
            // Because Exception is caught, a failure partway through, for example inside
            // JsonParser, leaves the fields assigned before it already updated.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's org.json, putting a null value leaves the key out, so unset fields do
            // not appear in the output.
            jsonObject.put("min", min);
            jsonObject.put("max", max);
            jsonObject.put("estimated_start_ts", estimated_start_ts);
            jsonObject.put("minDesc", minDesc);
            jsonObject.put("maxDesc", maxDesc);
            jsonObject.put("audioUrl", audioUrl);
            jsonObject.put("audioDuration", audioDuration);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("description", description);
            jsonObject.put("thumbnail", thumbnail);
            jsonObject.put("resource_video_id", resource_video_id);
            jsonObject.put("custom_cover_resource_id", custom_cover_resource_id);
            jsonObject.put("cover_index", cover_index);
            jsonObject.put("cover_img_id", cover_img_id);
            jsonObject.put("resource_id", resource_id);
            jsonObject.put("media_id", media_id);

            // Lists are written only when non-null; an empty list still produces an empty array.
            if (pic_url != null) {
                JSONArray picJsonArray = new JSONArray();
                for (String url : pic_url) {
                    picJsonArray.put(url);
                }
                jsonObject.put("pic_url", picJsonArray);
            }

            jsonObject.put("media_type", media_type);
            jsonObject.put("attachment_type", attachment_type);

            if (media_url != null) {
                JSONArray jsonArray = new JSONArray();
                for (String url : media_url) {
                    jsonArray.put(url);
                }
                jsonObject.put("media_url", jsonArray);
            }

            if (imgArr != null) {
                JSONArray jsonArray = new JSONArray();
                for (TinyCourseImageUrl tinyCourseImageUrl : imgArr) {
                    // Each image is serialized through its own resultJSONObj.
                    jsonArray.put(tinyCourseImageUrl.resultJSONObj());
                }
                jsonObject.put("imgArr", jsonArray);
            }
        } catch (JSONException e) {
            // After a JSONException the partly built object is still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        // Returns the string form of resultJSONObj, with the same keys and the same treatment of
        // nulls.
        return resultJSONObj().toString();
    }

    public void setMediaObj(CacheMediaObj mediaObj) {
        // Replaces the cache directly; passing null makes the next getMediaObj rebuild it from
        // media_type and media_url.
        this.mediaObj = mediaObj;
    }
}
