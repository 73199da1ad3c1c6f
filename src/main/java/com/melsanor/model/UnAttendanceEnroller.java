/*
 * Describes a person who enrolled but has no attendance submitted, adapting enrollment strings to
 * the IStudentDetail and People contracts. The default constructor sets status to -1. The name,
 * avatar and time getters turn the raw fields into display text with localized fallbacks.
 * Parceling writes the parent's state first, then seven strings in a fixed order that the Parcel
 * constructor reads back.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

import app.media4.DateTimeUtil;

public class UnAttendanceEnroller extends IStudentDetail implements Serializable, Parcelable, People {

    public String student_id;

    public String avatar;

    public String user_name;


    public String enroll_time;//       报名时间

    public String phone;

    public String email;

    public String remark;

    public UnAttendanceEnroller() {
        super();
        // status comes from the parent class; every default-built enroller starts at -1.
        status = "-1";
    }

    protected UnAttendanceEnroller(Parcel in) {
        // The parent must read its part first, matching super.writeToParcel running first in
        // writeToParcel.
        super(in);
        student_id = in.readString();
        avatar = in.readString();
        user_name = in.readString();
        enroll_time = in.readString();
        phone = in.readString();
        email = in.readString();
        remark = in.readString();
    }

    public static final Creator<UnAttendanceEnroller> CREATOR = new Creator<UnAttendanceEnroller>() {
        @Override
        public UnAttendanceEnroller createFromParcel(Parcel in) {
            return new UnAttendanceEnroller(in);
        }

        @Override
        public UnAttendanceEnroller[] newArray(int size) {
            return new UnAttendanceEnroller[size];
        }
    };

    @Override
    public boolean isEditInfo() {
        return false;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        // user_name changes only when both the new name and the current user_name are non-empty.
        // An enroller without a name therefore keeps showing the anonymous label.
        if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(user_name)) {
            this.user_name = name;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(student_id);
        dest.writeString(avatar);
        dest.writeString(user_name);
        dest.writeString(enroll_time);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(remark);
    }

    @Override
    public String getStudentId() {
        return student_id;
    }

    @Override
    public String getName(Context context) {
        // context is not used; an empty or null user_name falls back to the localized anonymous
        // string.
        if (!TextUtils.isEmpty(user_name)) {
            return user_name;
        } else {
            return LanguageResources.getString(R.string.tiny_anonymous);
        }
    }

    @Override
    public String getName() {
        // Uses the application instance as the context.
        return getName(XApplication.getInstance());
    }

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar,true);
    }

    @Override
    public String getAvatar() {
        return getAvatar(XApplication.getInstance());
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getTime(Context context) {
        long enrollTime = NumberUtil.parseLong(enroll_time);
        // A parsed value of 0 gives an empty string. Otherwise the seconds are scaled to
        // milliseconds, so 120 becomes 120000 before relative formatting, and two spaces and the
        // localized enrolled label follow.
        if(enrollTime == 0) {
            return "";
        } else {
            return DateTimeUtil.formatRelativeTime(context, enrollTime * 1000) + "  " +
                    LanguageResources.getString(R.string.enroll_already);
        }
    }

    @Override
    public String getAmount() {
        return "";
    }

    @Override
    public String getTimeString() {
        return LanguageResources.getString(R.string.unsubmit_attendance);
    }
}
