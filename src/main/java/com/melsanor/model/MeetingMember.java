/*
 * Represents a user who joined an online meeting, shown in participant lists through the People
 * interface. The name falls back to a localized anonymous label when blank. The time is a relative
 * string built from create_ts, read as seconds. The object can be passed between components as a
 * Parcelable.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

import app.media4.DateTimeUtil;

/**
 * 参加zoom用户
 *
 */

public class MeetingMember extends UserAchievement implements People, Parcelable {
    public String student_id;
    public String name;
    public String avatar;
    public String create_ts;
    public String update_ts;

    @Override
    public String getAvatar(Context context) {
        // context is not used; the raw avatar value is handed straight to ImageUrlHelper.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName(Context context) {
        // A null or empty name gives the localized anonymous label.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getStudentId() {
        return student_id;
    }

    @Override
    public String getTime(Context context) {
        // create_ts is read as seconds and multiplied by 1000 for the formatter. A value that
        // parses to 0 yields an empty string.
        long time = NumberUtil.parseLong(create_ts);
        if (time == 0) {
            return "";
        }
        return DateTimeUtil.formatRelativeTime(context, time * 1000);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them: student_id,
        // name, avatar, create_ts.
        dest.writeString(this.student_id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.create_ts);
    }

    public MeetingMember() {
    }

    protected MeetingMember(Parcel in) {
        this.student_id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.create_ts = in.readString();
    }

    public static final Parcelable.Creator<MeetingMember> CREATOR = new Parcelable.Creator<MeetingMember>() {
        @Override
        public MeetingMember createFromParcel(Parcel source) {
            return new MeetingMember(source);
        }

        @Override
        public MeetingMember[] newArray(int size) {
            return new MeetingMember[size];
        }
    };
}
