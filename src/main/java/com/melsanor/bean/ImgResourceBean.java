/*
 * Holds an image URL with an optional thumbnail, and moves it between JSON and Parcels. JSON input
 * reads the thumbnail and imageUrl keys, and JSON output writes the same two keys back, skipping
 * any field that is null.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImgResourceBean implements JsonBean, Parcelable {

    public String thumbnail;
    public String imageUrl;

    public ImgResourceBean(){}
    /**
     * Only the full image URL is set; thumbnail stays null and is left out of JSON output.
     */
    public ImgResourceBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            thumbnail = json.optString("thumbnail");
            imageUrl = json.optString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * resultJSONObj never returns null, so this always yields at least "{}".
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Null fields are left out, so a bean with nothing set serialises to an empty object.
            if (thumbnail != null) {
                jsonObj.put("thumbnail", thumbnail);
            }
            if (imageUrl != null) {
                jsonObj.put("imageUrl", imageUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnail);
        dest.writeString(this.imageUrl);
    }

    protected ImgResourceBean(Parcel in) {
        this.thumbnail = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Creator<ImgResourceBean> CREATOR = new Creator<ImgResourceBean>() {
        @Override
        public ImgResourceBean createFromParcel(Parcel source) {
            return new ImgResourceBean(source);
        }

        @Override
        public ImgResourceBean[] newArray(int size) {
            return new ImgResourceBean[size];
        }
    };
}
