/*
 * Audio details for an audio resource: the audio address, a duration string and a list of images.
 * It converts to and from JSON with the camelCase keys audioUrl, audioDuration and imgArr. It is
 * also carried as a Parcel, with the image list written and read as a typed list.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.TinyCourseImageUrl;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * audio_weike
 */
public class ResourceAudioInfo implements JsonBean, Parcelable, Serializable {
    public String audioUrl;
    public String audioDuration;
    public List<TinyCourseImageUrl> imgArr;

    public ResourceAudioInfo() {
    }

    /**
     * On a JSON parse failure the trace is printed and the fields keep their previous values.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject json_data = new JSONObject(json);
            this.audioUrl = json_data.optString("audioUrl");
            this.audioDuration = json_data.optString("audioDuration");
            this.imgArr = JsonParser.parseList(json_data.optJSONArray("imgArr"), TinyCourseImageUrl.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new object with the two strings and an imgArr array holding each image's own
     * resultJSONObj output, so the keys match what responseJson reads back.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject data = new JSONObject();
        try {
            data.put("audioUrl", audioUrl);
            data.put("audioDuration", audioDuration);
            JSONArray array = new JSONArray();
            for (TinyCourseImageUrl url : imgArr) {
                array.put(url.resultJSONObj());
            }

            data.put("imgArr", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioDuration);
        dest.writeTypedList(this.imgArr);
    }

    /**
     * The read order must match writeToParcel; the image list is rebuilt with
     * TinyCourseImageUrl.CREATOR.
     */
    protected ResourceAudioInfo(Parcel in) {
        this.audioUrl = in.readString();
        this.audioDuration = in.readString();
        this.imgArr = in.createTypedArrayList(TinyCourseImageUrl.CREATOR);
    }

    public static final Parcelable.Creator<ResourceAudioInfo> CREATOR = new Parcelable.Creator<ResourceAudioInfo>() {
        @Override
        public ResourceAudioInfo createFromParcel(Parcel source) {
            return new ResourceAudioInfo(source);
        }

        @Override
        public ResourceAudioInfo[] newArray(int size) {
            return new ResourceAudioInfo[size];
        }
    };
}
