/*
 * Describes one configuration update: a version, a commit id, an update time and a list of
 * ConfigResponseBean entries, with Gson names for the JSON keys commit_id, update_time and
 * feature_list. The simple fields are parceled first and the list last, and the Parcel constructor
 * reads them back in that order.
 */
package com.melsanor.business.config.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigUpdateBean implements Parcelable {
    public String version;

    @SerializedName("commit_id")
    public String commitId;

    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("feature_list")
    public List<ConfigResponseBean> featureList;

    public ConfigUpdateBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.commitId);
        dest.writeLong(this.updateTime);
        // writeTypedList stores a count and then each entry without its class name, so the reader
        // must name ConfigResponseBean.CREATOR. A null list is written with count -1 and comes
        // back as null.
        dest.writeTypedList(this.featureList);
    }

    protected ConfigUpdateBean(Parcel in) {
        this.version = in.readString();
        this.commitId = in.readString();
        this.updateTime = in.readLong();
        this.featureList = in.createTypedArrayList(ConfigResponseBean.CREATOR);
    }

    public static final Parcelable.Creator<ConfigUpdateBean> CREATOR =
            new Parcelable.Creator<ConfigUpdateBean>() {
                @Override
                public ConfigUpdateBean createFromParcel(Parcel source) {
                    return new ConfigUpdateBean(source);
                }

                @Override
                public ConfigUpdateBean[] newArray(int size) {
                    return new ConfigUpdateBean[size];
                }
            };
}
