/*
 * Holds the student id, nickname and two image URL fields attached to a satisfaction rating, and
 * parcels these four strings.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 满意度评价学生字段
 */
public class SatisfyStudent implements Parcelable {

    public String student_id;

    public String nickname;

    public String headimgurl;

    public String avatar;

    public SatisfyStudent() {

    }

    public static final Parcelable.Creator<SatisfyStudent> CREATOR = new Parcelable.Creator<SatisfyStudent>() {
        @Override
        public SatisfyStudent createFromParcel(Parcel source) {
            return new SatisfyStudent(source);
        }

        @Override
        public SatisfyStudent[] newArray(int size) {
            return new SatisfyStudent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order student_id, nickname, headimgurl, avatar must match the Parcel constructor;
        // SatisfyComment nests this object through writeParcelable.
        dest.writeString(this.student_id);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgurl);
        dest.writeString(this.avatar);
    }

    protected SatisfyStudent(Parcel in) {
        this.student_id = in.readString();
        this.nickname = in.readString();
        this.headimgurl = in.readString();
        this.avatar = in.readString();
    }
}
