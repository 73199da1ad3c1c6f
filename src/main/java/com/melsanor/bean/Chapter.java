/*
 * A course chapter that adds identity, lesson count, progress and UI state to the editable chapter
 * fields. It also carries the network call that loads a chapter's configuration. JSON parsing,
 * JSON output and parceling each run the ChapterEdit step first and then handle Chapter's own
 * fields. Reading from a parcel must therefore consume values in the same order the writer emitted
 * them.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.json.adapter.Bin2BooleanAdapter;

import retrofit2.http.GET;
import retrofit2.http.Query;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;

/**
 * 章节
 */

public class Chapter extends ChapterEdit implements Parcelable, JsonBean, Cloneable {

    /**
     * 获取章节配置
     */
    public static Flowable<ChapterConfig> getConfig(String groupId, String chapterId) {
        // Builds a Retrofit service on the new API host and returns a lazy Flowable; no request is
        // sent until something subscribes.
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(ChapterApiService.class)
                .getConfig(groupId, chapterId);
    }

    public String groupId;
    public String chapterId;
    public String sessionCount;  //章节中，课程 数量
    /**
     * Progress code checked by the three predicates below: 0 is not started, 1 is in progress and
     * 2 is finished.
     */
    public int completionStatus;
    public boolean isCollapsed;

    public Chapter() {
    }

    public boolean isUnStudy() {
        return completionStatus == 0;
    }

    public boolean isStudying() {
        return completionStatus == 1;
    }

    public boolean isStudied() {
        return completionStatus == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Chapter chapter = (Chapter) o;
        return chapterId != null ? chapterId.equals(chapter.chapterId) : chapter.chapterId == null;
    }

    @Override
    public int hashCode() {
        return chapterId != null ? chapterId.hashCode() : 0;
    }

    @Override
    public void responseJson(String json) {
        // The parent fills title, describe and the status fields from the same string, and the
        // JSON is then parsed again here for the Chapter keys.
        super.responseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            groupId = jsonObject.optString("groupId");
            // The server key "id" maps to chapterId; resultJSONObj writes it back under the same
            // key.
            chapterId = jsonObject.optString("id");
            sessionCount = jsonObject.optString("session_count");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        // Starts from the parent's object so both sets of keys land in one JSON object.
        JSONObject jsonObject = super.resultJSONObj();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("id", chapterId);
            jsonObject.put("session_count", sessionCount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.groupId);
        dest.writeString(this.chapterId);
        dest.writeString(this.sessionCount);
        // A boolean is stored as one byte, with 1 meaning collapsed; the constructor below reads
        // it back with != 0.
        dest.writeByte(this.isCollapsed ? (byte) 1 : (byte) 0);
    }

    protected Chapter(Parcel in) {
        // The parent must read its four strings first, mirroring writeToParcel, or every later
        // field would be read from the wrong position.
        super(in);
        this.groupId = in.readString();
        this.chapterId = in.readString();
        this.sessionCount = in.readString();
        this.isCollapsed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    @Override
    public Chapter clone() {
        Chapter session = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares the same String instances.
            // The null fallback is returned only if the clone call throws.
            return (Chapter) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    private interface ChapterApiService {

        @GET("v1/chapter/config")
        Flowable<ChapterConfig> getConfig(@Query("group_id") String groupId, @Query("chapter_id") String chapterId);

    }

    public static final class ChapterConfig {

        /**
         * Gson converts the server's binary value into a boolean through this adapter.
         */
        @JsonAdapter(Bin2BooleanAdapter.class)
        @SerializedName("haveCloseSession")
        public boolean haveCloseSession;
    }

}
