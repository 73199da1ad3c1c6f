/*
 * Holds a generation status and a video url. responseJson fills them from JSON, resultJSONObj
 * writes them back under the same two keys, and the object passes between screens as a Parcelable
 * whose read order matches writeToParcel.
 */
package com.melsanor.element.homework.ai;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonBean;

/**
 * 作业示范的 AI 数字人视频：生成状态与横屏视频地址
 */
public class AiDigitalHumanResource implements JsonBean, Parcelable {

    /**
     * 0、1 生成中，2 已生成，3 生成失败
     */
    public int status;

    public String hVideoUrl;

    public AiDigitalHumanResource() {
    }

    protected AiDigitalHumanResource(Parcel in) {
        // Must read status and then the url, the order in which writeToParcel writes them.
        status = in.readInt();
        hVideoUrl = in.readString();
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Missing keys give 0 and an empty string. Text that is not a JSON object is logged
            // and leaves both fields unchanged.
            status = object.optInt("status");
            hVideoUrl = object.optString("h_video_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("status", status);
        // JSONObject.put with a null value removes the key, so a null url is left out of the
        // output rather than written as null.
        object.put("h_video_url", hVideoUrl);
        return object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(hVideoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AiDigitalHumanResource> CREATOR = new Creator<AiDigitalHumanResource>() {
        @Override
        public AiDigitalHumanResource createFromParcel(Parcel in) {
            return new AiDigitalHumanResource(in);
        }

        @Override
        public AiDigitalHumanResource[] newArray(int size) {
            return new AiDigitalHumanResource[size];
        }
    };
}
