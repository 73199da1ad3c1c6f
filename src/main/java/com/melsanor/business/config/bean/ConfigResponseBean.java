/*
 * Holds one configuration entry, made of a type string, a data string and an update time, which
 * Gson can fill from JSON and which can travel in a Parcel.
 */
package com.melsanor.business.config.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ConfigResponseBean implements Parcelable {
    public String type;
    public String data;

    /**
     * Gson reads the JSON key update_time into this field; without the annotation it would look
     * for a key named updateTime.
     */
    @SerializedName("update_time")
    public long updateTime;

    public ConfigResponseBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.data);
        dest.writeLong(this.updateTime);
    }

    /**
     * Reads in the same order writeToParcel writes, type, data, then time. The constructor below
     * repeats these reads, so all three must change together.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.data = source.readString();
        this.updateTime = source.readLong();
    }

    protected ConfigResponseBean(Parcel in) {
        this.type = in.readString();
        this.data = in.readString();
        this.updateTime = in.readLong();
    }

    public static final Parcelable.Creator<ConfigResponseBean> CREATOR =
            new Parcelable.Creator<ConfigResponseBean>() {
                @Override
                public ConfigResponseBean createFromParcel(Parcel source) {
                    return new ConfigResponseBean(source);
                }

                @Override
                public ConfigResponseBean[] newArray(int size) {
                    return new ConfigResponseBean[size];
                }
            };
}
