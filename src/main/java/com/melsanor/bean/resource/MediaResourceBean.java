/*
 * Holds one media resource record, filled from a JSON string and passed between Android components
 * as a Parcelable or Serializable. responseJson copies four snake_case keys into the string
 * fields. writeToParcel and the Parcel constructor must keep one field order: a presence byte and
 * then resourceId, followed by transcodingUrl, url and status. CREATOR rebuilds instances through
 * the protected constructor.
 */
package com.melsanor.bean.resource;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaResourceBean implements JsonBean, Serializable, Parcelable {

    public String resourceId;
    public String transcodingUrl;
    public String url;
    public String status;

    //是否是使用中状态
    public boolean isInUseStatus() {
        // Calling equals on the literal keeps a null status from throwing; it simply returns
        // false.
        return "in_use".equals(status);
    }

    @Override
    public void responseJson(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString yields an empty string for a missing key, so after parsing these fields
            // are empty strings rather than null.
            resourceId = jsonObject.optString("resource_id");
            transcodingUrl = jsonObject.optString("transcoding_url");
            url = jsonObject.optString("url");
            status = jsonObject.optString("status");

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so on malformed input all four
            // fields keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A byte of 0 marks a null resourceId and 1 means the string follows; the Parcel
        // constructor reads this byte first.
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.resourceId);
        }
        dest.writeString(this.transcodingUrl);
        dest.writeString(this.url);
        dest.writeString(this.status);
    }

    public MediaResourceBean() {
    }

    /**
     * Reads in exactly the write order, so changing one side without the other misaligns every
     * field after it.
     */
    protected MediaResourceBean(Parcel in) {
        if (in.readByte() == 0) {
            this.resourceId = null;
        } else {
            this.resourceId = in.readString();
        }
        this.transcodingUrl = in.readString();
        this.url = in.readString();
        this.status = in.readString();
    }

    public static final Creator<MediaResourceBean> CREATOR = new Creator<MediaResourceBean>() {
        @Override
        public MediaResourceBean createFromParcel(Parcel source) {
            return new MediaResourceBean(source);
        }

        @Override
        public MediaResourceBean[] newArray(int size) {
            return new MediaResourceBean[size];
        }
    };
}
