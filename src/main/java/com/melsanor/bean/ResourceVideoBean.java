/*
 * Represents a video resource, including its recycle-bin state, read from a JSON string and passed
 * between Android components as a parcel. responseJson fills the server fields, and the getters
 * and is* checks derive display values and state from those strings, comparing status with the
 * constants in Status. The parcel layout is the ResourceBaseBean state, then every field in a
 * fixed order that writeToParcel, the Parcel constructor and readFromParcel must share.
 * meetingState, meetingDuration, elementId and isClipRemote travel only through the parcel; JSON
 * output is an empty object.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;

import com.library.util.NumberUtil;
import com.melsanor.business.common.resource.ResourceBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资源->视频对象
 * 资源回收站对应的 recycle 结构
 */
public class ResourceVideoBean extends ResourceBaseBean implements JsonBean, Serializable, Parcelable {

    /**
     * Item id from the JSON id key, kept apart from the resource_id held by the base class.
     */
    public String id;
    public String file_name;
    public String file_duration; // 视频 时长 单位，秒
    /**
     * 源地址
     */
    public String url;
    /**
     * 状态，取值见 {@link Status}
     */
    public String status;
    // 转码后的地址
    public String transcoding_url;

    // 封面图 列表
    public List<String> thumb_info;

    // 是否已经删除到回收站
    public String is_recycle;

    public String is_deleted;
    // 转码错误异常信息
    public String error_message;

    public String create_time;
    public String is_live;
    // 直播会话状态
    public String live_session_status;

    public String meetingState; // 开课状态
    public String meetingDuration; // 时长
    public String elementId;
    // 是否正在上传剪辑视频
    public String isClipRemote;

    public ResourceVideoBean() {
        super();
        // Gives every new instance the video type code 1.
        resource_type = 1;
    }

    /**
     * Values compared with the status field; isTransformSuccess, isTransCodeFail and isTransCoding
     * each test a subset of them.
     */
    public static final class Status {
        public static final String WAIT_AUDIT = "wait_audit";
        public static final String AUDIT_FAIL = "audit_fail";
        public static final String TRANSCODING = "transcoding";
        public static final String WAIT_TRANSCODING = "wait_transcoding";
        public static final String TRANSCODING_FAIL = "transcoding_fail";
        public static final String IN_USE = "in_use";
    }

    /**
     * 删除后的生成
     */
    public void forgeVideoDelete(String resourceId) {
        // Marks the object as both recycled and deleted, so isValid returns false for it.
        this.id = resourceId;
        this.is_recycle = "1";
        this.is_deleted = "1";
    }

    /**
     * 获取视频时长
     */
    public String getDuration() {
        // Parses the stored seconds string to an int and lets DateTimeUtil format it as a short
        // duration.
        return DateTimeUtil.formatShortDuration(NumberUtil.parseInt(file_duration));
    }

    public String getFormatCreateTime(Context context) {
        // create_time holds seconds and the formatter takes milliseconds, e.g. 1600000000 becomes
        // 1600000000000.
        return DateTimeUtil.formatRelativeTime(context, NumberUtil.parseLong(create_time) * 1000L);
    }

    public String getWholeName() {
        return file_name;
    }

    /**
     * 获取具体的 URL 地址
     */
    public String getUrl() {
        // Prefers the transcoded address and falls back to the source url when the transcoded one
        // is null or empty.
        if (TextUtils.isEmpty(transcoding_url)) {
            return url;
        }
        return transcoding_url;
    }

    public String getThumbFirst() {

        // Returns null when there are no thumbnails, so callers must handle a missing cover.
        if (thumb_info == null || thumb_info.isEmpty()) {
            return null;
        }
        return ImageUrlHelper.appendSizedWidth(thumb_info.get(0), false);
    }

    public String getThumb(int i) {

        if (thumb_info == null || thumb_info.isEmpty()) {
            return null;
        }

        // Clamps the index into the list, e.g. with 3 thumbnails i = 5 gives index 2 and i = -1
        // gives index 0.
        int max = Math.max(0, Math.min(thumb_info.size() - 1, i));
        return ImageUrlHelper.appendSizedWidth(thumb_info.get(max), false);
    }

    public boolean isValid() {
        // Valid only when neither flag is the string 1; empty flags from missing keys count as
        // valid.
        return !"1".equals(is_recycle) && !"1".equals(is_deleted);
    }

    /**
     * 状态 是否转码成功
     */
    public boolean isTransformSuccess() {
        return Status.IN_USE.equals(status);
    }

    /**
     * 状态 是否转码失败
     */
    public boolean isTransCodeFail() {
        return Status.TRANSCODING_FAIL.equals(status);
    }

    /**
     * 状态 是否转码中
     */
    public boolean isTransCoding() {
        // Both the waiting and the active transcoding states count as in progress.
        return Status.WAIT_TRANSCODING.equals(status) || Status.TRANSCODING.equals(status);
    }

    /**
     * 转码后的视频地址是否打开直播
     */
    public boolean isLiveOpened() {
        return "1".equals(is_live);
    }

    /**
     * 是否已经直播可以开始
     */
    public boolean isLiveReady() {
        // Matches a READY status, ignoring case.
        return "READY".equalsIgnoreCase(live_session_status);
    }

    @Override
    public void responseJson(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys become empty strings through optString, which the is* checks then treat
            // as matching no state.
            id = jsonObject.optString("id");
            resource_id = jsonObject.optString("resource_id");
            file_name = jsonObject.optString("file_name");
            file_duration = jsonObject.optString("file_duration");
            url = jsonObject.optString("url");
            transcoding_url = jsonObject.optString("transcoding_url");
            status = jsonObject.optString("status");

            is_recycle = jsonObject.optString("is_recycle");
            is_deleted = jsonObject.optString("is_deleted");
            error_message = jsonObject.optString("error_message");

            create_time = jsonObject.optString("create_time");
            is_live = jsonObject.optString("is_live");
            live_session_status = jsonObject.optString("live_session_status");

            // thumb_info is rebuilt only when the key holds an array; otherwise the previous list,
            // possibly null, stays in place.
            JSONArray jsonArray = jsonObject.optJSONArray("thumb_info");
            if (jsonArray != null) {
                thumb_info = new ArrayList<>();
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    thumb_info.add(jsonArray.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // Produces an empty object, so resultJson yields {} and no field reaches JSON output.
        return new JSONObject();
    }

    @Override
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state goes first; the field order after it must match the Parcel constructor and
        // readFromParcel exactly, with thumb_info between transcoding_url and status.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.file_name);
        dest.writeString(this.file_duration);
        dest.writeString(this.url);
        dest.writeString(this.transcoding_url);
        dest.writeStringList(this.thumb_info);
        dest.writeString(this.status);
        dest.writeString(this.is_recycle);
        dest.writeString(this.is_deleted);
        dest.writeString(this.error_message);
        dest.writeString(this.create_time);
        dest.writeString(this.is_live);
        dest.writeString(this.live_session_status);
        dest.writeString(this.meetingState);
        dest.writeString(this.meetingDuration);
        dest.writeString(this.elementId);
        dest.writeString(this.isClipRemote);
    }

    /**
     * Reads the superclass state first, like the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        // Reads resource_id as a string and resource_type as an int in place of the base-class
        // state, so it matches writeToParcel only if the base class writes just those two values
        // in that order.
        this.resource_id = source.readString();
        this.resource_type = source.readInt();
        this.id = source.readString();
        this.file_name = source.readString();
        this.file_duration = source.readString();
        this.url = source.readString();
        this.transcoding_url = source.readString();
        this.thumb_info = source.createStringArrayList();
        this.status = source.readString();
        this.is_recycle = source.readString();
        this.is_deleted = source.readString();
        this.error_message = source.readString();
        this.create_time = source.readString();
        this.is_live = source.readString();
        this.live_session_status = source.readString();
        this.meetingState = source.readString();
        this.meetingDuration = source.readString();
        this.elementId = source.readString();
        this.isClipRemote = source.readString();
    }

    protected ResourceVideoBean(Parcel in) {
        // super(in) consumes the base state before the subclass fields are read.
        super(in);
        this.id = in.readString();
        this.file_name = in.readString();
        this.file_duration = in.readString();
        this.url = in.readString();
        this.transcoding_url = in.readString();
        this.thumb_info = in.createStringArrayList();
        this.status = in.readString();
        this.is_recycle = in.readString();
        this.is_deleted = in.readString();
        this.error_message = in.readString();
        this.create_time = in.readString();
        this.is_live = in.readString();
        this.live_session_status = in.readString();
        this.meetingState = in.readString();
        this.meetingDuration = in.readString();
        this.elementId = in.readString();
        this.isClipRemote = in.readString();
    }

    public static final Creator<ResourceVideoBean> CREATOR = new Creator<ResourceVideoBean>() {
        @Override
        public ResourceVideoBean createFromParcel(Parcel source) {
            return new ResourceVideoBean(source);
        }

        @Override
        public ResourceVideoBean[] newArray(int size) {
            return new ResourceVideoBean[size];
        }
    };

    public String getMeetingDuration() {
        return meetingDuration;
    }

    public int getMeetingState() {
        // The stored string is turned into an int through NumberUtil.
        return NumberUtil.parseInt(meetingState);
    }
}
