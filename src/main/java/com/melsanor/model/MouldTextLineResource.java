/*
 * Describes one resource attached to a text line: its id, type, file size and URL, all kept as
 * strings. It can be filled from a JSON string through responseJson. It can also be passed between
 * components as a Parcelable and shallow-copied with clone.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class MouldTextLineResource implements Serializable, Cloneable, Parcelable, JsonBean {
    public String resource_id;
    public String resource_type;
    public String file_size;
    public String resource_url;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Returns a shallow copy typed as Object, so callers must cast it. All four fields are
        // immutable Strings.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null. If the text is not valid JSON, the exception is printed and all four
            // fields keep their previous values.
            resource_id = jsonObject.optString("resource_id");
            resource_type = jsonObject.optString("resource_type");
            file_size = jsonObject.optString("file_size");
            resource_url = jsonObject.optString("resource_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor.
        dest.writeString(this.resource_id);
        dest.writeString(this.resource_type);
        dest.writeString(this.file_size);
        dest.writeString(this.resource_url);
    }

    public MouldTextLineResource() {
    }

    protected MouldTextLineResource(Parcel in) {
        this.resource_id = in.readString();
        this.resource_type = in.readString();
        this.file_size = in.readString();
        this.resource_url = in.readString();
    }

    public static final Parcelable.Creator<MouldTextLineResource> CREATOR = new Parcelable.Creator<MouldTextLineResource>() {
        @Override
        public MouldTextLineResource createFromParcel(Parcel source) {
            return new MouldTextLineResource(source);
        }

        @Override
        public MouldTextLineResource[] newArray(int size) {
            return new MouldTextLineResource[size];
        }
    };

    public String resultJson() {
        return null;
    }
}
