/*
 * Describes a video resource with its status, playback url, file name, resource id and an
 * annotated integer resource type. It is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must agree on the order: four strings, then an int.
 * Nested Status holds the known status strings for weike2video_status.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.Res;

import java.io.Serializable;

/**
 * 视频weike
 */
public class Weike2Video implements Serializable, Parcelable {

    /**
     * Free text; the Status constants list the known values, but nothing here restricts the field
     * to them.
     */
    public String weike2video_status;

    public String weike2video_url;

    public String file_name;

    public String resource_id;

    /**
     * 资源类型
     */
    public @Res.ResourceType
    int resource_type;

    public Weike2Video() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Lists every field with string values in single quotes. A null field prints as null.
        return
                "Weike2Video{" +
                        "weike2video_status='" + weike2video_status + '\'' +
                        ", weike2video_url='" + weike2video_url + '\'' +
                        ", file_name='" + file_name + '\'' +
                        ", resource_id='" + resource_id + '\'' +
                        ", resource_type=" + resource_type +
                        '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weike2video_status);
        dest.writeString(this.weike2video_url);
        dest.writeString(this.file_name);
        dest.writeString(this.resource_id);
        dest.writeInt(this.resource_type);
    }

    /**
     * Mirrors writeToParcel exactly, and resource_type must be read last with readInt.
     */
    protected Weike2Video(Parcel in) {
        this.weike2video_status = in.readString();
        this.weike2video_url = in.readString();
        this.file_name = in.readString();
        this.resource_id = in.readString();
        this.resource_type = in.readInt();
    }

    /**
     * Android calls this through the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<Weike2Video> CREATOR = new Creator<Weike2Video>() {
        @Override
        public Weike2Video createFromParcel(Parcel source) {
            return new Weike2Video(source);
        }

        @Override
        public Weike2Video[] newArray(int size) {
            return new Weike2Video[size];
        }
    };

    /**
     * Known values for weike2video_status, kept as plain strings so they can be compared with the
     * field using equals.
     */
    public static final class Status {
        public final static String STATUS_WEIKE = "status_weike";

        public final static String NEED_TRANSCODING = "need_transcoding";

        public final static String IN_USE = "in_use";

        public final static String WAIT_TRANSCODING = "wait_transcoding";


        /**
         * 转码中
         */
        public final static String TRANSCODING = "transcoding";

        /**
         * 失败
         */
        public final static String TRANSCODING_FAIL = "transcoding_fail";
    }
}
