/*
 * Carries an upload target's seven string fields across Android components via Parcel and inside
 * serialized upload requests. RequestUploadObj reads host, put, path and resource_id from it
 * before it looks at its server result.
 */
package com.melsanor.support.upload.util.bucket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Cloud object description that can be passed between Android components as a Parcelable, and
 * written with the Serializable upload request that holds it.
 */
public class CloudObj implements Parcelable, Serializable {

    public String put;
    public String delete;
    public String host;
    public String thumb;
    public String path;
    public String bucket;
    public String resource_id;

    public CloudObj() {
    }

    @Override
    public String toString() {
        return "cloudObj{" +
                "resource_id='" + resource_id + '\'' +
                ", put='" + put + '\'' +
                ", delete='" + delete + '\'' +
                ", host='" + host + '\'' +
                ", path='" + path + '\'' +
                ", thumb='" + thumb + '\'' +
                ", bucket='" + bucket + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the reading constructor exactly; note that path is written
     * before thumb, which differs from the declaration and toString order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.put);
        dest.writeString(this.delete);
        dest.writeString(this.host);
        dest.writeString(this.path);
        dest.writeString(this.thumb);
        dest.writeString(this.bucket);
        dest.writeString(this.resource_id);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them; swapping any two reads
     * would silently put values into the wrong fields.
     */
    protected CloudObj(Parcel in) {
        this.put = in.readString();
        this.delete = in.readString();
        this.host = in.readString();
        this.path = in.readString();
        this.thumb = in.readString();
        this.bucket = in.readString();
        this.resource_id = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CloudObj> CREATOR = new Creator<CloudObj>() {
        @Override
        public CloudObj createFromParcel(Parcel source) {
            return new CloudObj(source);
        }

        @Override
        public CloudObj[] newArray(int size) {
            return new CloudObj[size];
        }
    };
}
