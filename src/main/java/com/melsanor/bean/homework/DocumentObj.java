/*
 * Holds one document resource record. responseJson fills its string fields from a JSON object and
 * formats the creation time and size for display. The status helpers test those strings, and
 * Parcelable support copies every field through an Android Parcel.
 */
package com.melsanor.bean.homework;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import app.media4.DateTimeUtil;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.NumberUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentObj implements JsonBean, Serializable, Parcelable {
    public String resourceId;
    public String url;
    public String content;
    public String size;
    public String time;
    public String ext;
    public String thumbInfo;
    public String status;// in_use-资源可用,wait_transcoding-等待转码
    public String isDeleted;//is_deleted:1-已删除
    public String isRecycle;
    public String pageCount;

    /**
     * True only when is_deleted parses to exactly 1.
     */
    public boolean isDelete() {
        return NumberUtil.parseInt(isDeleted) == 1;
    }

    public boolean isTransCoding(){return "wait_transcoding".equals(status);}

    public boolean isInUseStatus(){
        return "in_use".equals(status);
    }

    @Override
    public void responseJson(String json) {
        // Only the JSONObject constructor can throw here, because the opt getters return defaults
        // instead. Malformed input therefore leaves every field unchanged.
        try {
            JSONObject jObject = new JSONObject(json);
            // Missing keys come back from optString as empty strings, not null.
            resourceId = jObject.optString("resource_id");
            isDeleted = jObject.optString("is_deleted");
            isRecycle = jObject.optString("is_recycle");
            content = jObject.optString("file_name");
            size = jObject.optString("file_size");
            url = jObject.optString("pdf_url");
            ext = jObject.optString("ext");
            thumbInfo = jObject.optString("thumb_info");
            status = jObject.optString("status");
            // create_time is in seconds, so it is multiplied by 1000 for the millisecond
            // formatter. A missing or zero value leaves time untouched.
            long createTime = jObject.optLong("create_time");
            pageCount = jObject.optString("page_count");
            if (createTime != 0) {
                time = DateTimeUtil.formatDateTimeMinuteLocale(createTime * 1000);
            }
            // The raw file_size string read above is replaced by the helper's formatted size, so
            // size holds display text after parsing.
            size = FileBaseHandlerHelper.getFileSize(NumberUtil.parseLong(size));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceId);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeString(this.size);
        dest.writeString(this.time);
        dest.writeString(this.ext);
        dest.writeString(this.thumbInfo);
        dest.writeString(this.status);
        dest.writeString(this.pageCount);
        dest.writeString(this.isDeleted);
        dest.writeString(this.isRecycle);
    }

    public DocumentObj() {
    }

    protected DocumentObj(Parcel in) {
        this.resourceId = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.size = in.readString();
        this.time = in.readString();
        this.ext = in.readString();
        this.thumbInfo = in.readString();
        this.status = in.readString();
        this.pageCount = in.readString();
        this.isDeleted = in.readString();
        this.isRecycle = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DocumentObj> CREATOR = new Creator<DocumentObj>() {
        @Override
        public DocumentObj createFromParcel(Parcel source) {
            return new DocumentObj(source);
        }

        @Override
        public DocumentObj[] newArray(int size) {
            return new DocumentObj[size];
        }
    };
}
