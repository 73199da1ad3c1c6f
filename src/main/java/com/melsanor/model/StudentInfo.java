/*
 * Student profile that can pass between Android components as Serializable or as Parcelable. It
 * adds six string fields to the parcel data that UserAchievement writes.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.image3.ImageUrlHelper;

public class StudentInfo extends UserAchievement implements Serializable, Parcelable {
    public String studentId;
    public String user_id;
    public String phoneNumber;
    public String userName;
    public String avatar;
    public String email;

    public StudentInfo() {

    }

    /**
     * Reads the superclass data first and then the six strings, in exactly the order writeToParcel
     * writes them. Changing one order without the other puts values into the wrong fields.
     */
    protected StudentInfo(Parcel in) {
        super(in);
        studentId = in.readString();
        user_id = in.readString();
        phoneNumber = in.readString();
        userName = in.readString();
        avatar = in.readString();
        email = in.readString();
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    /**
     * Returns the avatar url passed through ImageUrlHelper.appendSizedWidth, while reading the
     * avatar field directly gives the raw stored url.
     */
    public String getAvatar() {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The super call has to come first, because the Parcel constructor reads the superclass
        // part before the fields of this class.
        super.writeToParcel(parcel, i);
        parcel.writeString(studentId);
        parcel.writeString(user_id);
        parcel.writeString(phoneNumber);
        parcel.writeString(userName);
        parcel.writeString(avatar);
        parcel.writeString(email);
    }
}
