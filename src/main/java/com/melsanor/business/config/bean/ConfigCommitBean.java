/*
 * Parcelable holder for a single commit id, written to and read from a Parcel as one string.
 */
package com.melsanor.business.config.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigCommitBean implements Parcelable {

    public String commit_id;

    public ConfigCommitBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from a Parcel instead of building a new one, reading the one
     * string that writeToParcel writes. A field added later has to be read here and in the
     * constructor below, and written in writeToParcel, all in the same order.
     */
    public void readFromParcel(Parcel source) {
        this.commit_id = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commit_id);
    }


    protected ConfigCommitBean(Parcel in) {
        this.commit_id = in.readString();
    }

    public static final Parcelable.Creator<ConfigCommitBean> CREATOR =
            new Parcelable.Creator<ConfigCommitBean>() {
                @Override
                public ConfigCommitBean createFromParcel(Parcel source) {
                    return new ConfigCommitBean(source);
                }

                @Override
                public ConfigCommitBean[] newArray(int size) {
                    return new ConfigCommitBean[size];
                }
            };
}
