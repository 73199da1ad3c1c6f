/*
 * Carries a commit id, a backup commit id and a timestamp, and moves them through an Android
 * Parcel.
 */
package com.melsanor.business.language.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigBaseInfoBean implements Parcelable {

    public String commitId;

    /**
     * 备选 key
     */
    public String commitBackupId;

    public long timeStamp;

    public ConfigBaseInfoBean(String commitId, String commitBackupId, long timeStamp) {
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
        // Fields are written as string, string, long. The Parcel constructor must read them in the
        // same order, or every field after a mismatch is misread.
        dest.writeString(this.commitId);
        dest.writeString(this.commitBackupId);
        dest.writeLong(this.timeStamp);
    }

    protected ConfigBaseInfoBean(Parcel in) {
        this.commitId = in.readString();
        this.commitBackupId = in.readString();
        this.timeStamp = in.readLong();
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ConfigBaseInfoBean> CREATOR = new Creator<ConfigBaseInfoBean>() {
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
