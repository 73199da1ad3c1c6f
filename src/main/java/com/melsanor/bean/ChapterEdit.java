/*
 * Editable chapter fields (title, description, on/off status and the lesson-status sync flag) that
 * can be read from JSON, written back as JSON and passed through a Parcel. Chapter extends this
 * class and adds its own fields after these in every format.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节编辑
 */

public class ChapterEdit implements Parcelable, JsonBean {
    public String title;
    public String describe;
    /**
     * 启停状态，"1" 为开启
     */
    public String status;

    @SerializedName("sync_session_status")
    public String syncSessionStatus;// 是否同步课程状态

    public ChapterEdit() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOpened() {
        // Calling equals on the constant avoids a null pointer when status was never set. Any
        // value other than exactly "1", including null and the empty string, counts as closed.
        return "1".equals(this.status);
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            describe = jsonObject.optString("describe");
            // optString yields an empty string for a missing key, so these fields are never left
            // null by parsing.
            status = jsonObject.optString("status");
            syncSessionStatus = jsonObject.optString("sync_session_status");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            jsonObject.put("describe", describe);
            // The two status fields are stored as strings but sent as numbers, so the JSON output
            // differs in type from the input.
            jsonObject.put("status", NumberUtil.parseInt(status));
            jsonObject.put("sync_session_status", NumberUtil.parseInt(syncSessionStatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout. The protected constructor and Chapter's
        // parcel code both rely on it.
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeString(this.status);
        dest.writeString(this.syncSessionStatus);
    }

    protected ChapterEdit(Parcel in) {
        this.title = in.readString();
        this.describe = in.readString();
        this.status = in.readString();
        this.syncSessionStatus = in.readString();
    }

    public static final Parcelable.Creator<ChapterEdit> CREATOR = new Parcelable.Creator<ChapterEdit>() {
        @Override
        public ChapterEdit createFromParcel(Parcel source) {
            return new ChapterEdit(source);
        }

        @Override
        public ChapterEdit[] newArray(int size) {
            return new ChapterEdit[size];
        }
    };
}
