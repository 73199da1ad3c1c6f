/*
 * Carries a commit id, a backup commit id and a timestamp, and lets Android pass them between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, string, string, long, because CREATOR rebuilds the object by reading back
 * exactly what was written.
 */
package com.melsanor.business.config.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigBaseInfoBean implements Parcelable {

    public String commitId;
    public String commitBackupId;
    public long timeStamp;

    public ConfigBaseInfoBean(String commitId, String commitBackupId , long timeStamp) {
        this.commitId = commitId;
        this.commitBackupId = commitBackupId;
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commitId);
        dest.writeString(this.commitBackupId);
        dest.writeLong(this.timeStamp);
    }

    /**
     * Reads in the order writeToParcel wrote; swapping the two string reads would silently
     * exchange the two ids.
     */
    protected ConfigBaseInfoBean(Parcel in) {
        this.commitId = in.readString();
        this.commitBackupId = in.readString();
        this.timeStamp = in.readLong();
    }

    public static final Parcelable.Creator<ConfigBaseInfoBean> CREATOR =
            new Parcelable.Creator<ConfigBaseInfoBean>() {
                @Override
                public ConfigBaseInfoBean createFromParcel(Parcel source) {
                    return new ConfigBaseInfoBean(source);
                }

                @Override
                public ConfigBaseInfoBean[] newArray(int size) {
                    return new ConfigBaseInfoBean[size];
                }
            };
}
