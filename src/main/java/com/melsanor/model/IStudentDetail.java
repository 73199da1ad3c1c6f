/*
 * Base student detail in which every accessor returns null, isEditInfo returns true and the
 * setters do nothing; only status is stored. It parcels the superclass state followed by status,
 * and the parcel constructor reads them back in that order.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IStudentDetail extends UserAchievement implements Serializable, Parcelable {

    public String status;

    public boolean isEditInfo() {
        // Editing is allowed by default.
        return true;
    }

    public String getStudentId() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getAmount() {
        return null;
    }

    public String getRemark() {
        return null;
    }

    public void setRemark(String remark) {
    }

    public void setName(String name) {
    }

    public String getName() {
        return null;
    }

    public String getAvatar() {
        return null;
    }

    public String getTimeString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must be written first because the parcel constructor reads it first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.status);
    }

    public IStudentDetail() {
    }

    protected IStudentDetail(Parcel in) {
        super(in);
        this.status = in.readString();
    }

    public static final Parcelable.Creator<IStudentDetail> CREATOR = new Parcelable.Creator<IStudentDetail>() {
        @Override
        public IStudentDetail createFromParcel(Parcel source) {
            return new IStudentDetail(source);
        }

        @Override
        public IStudentDetail[] newArray(int size) {
            return new IStudentDetail[size];
        }
    };
}
