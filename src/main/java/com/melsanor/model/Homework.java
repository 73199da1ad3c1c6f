/*
 * A submitted piece of work with its status, star and comment counters and nested session data,
 * read from JSON through public fields and passed between components as a Parcelable. The parcel
 * constructor reads exactly what writeToParcel writes, starting with the superclass state. The
 * accessors derive the avatar URL, cover and duration from the nested data and tolerate missing
 * parts.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.NumberUtil;
import com.melsanor.element.common.util.SessionType;

import java.io.Serializable;

import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;

public class Homework extends UserAchievement implements Serializable, Parcelable {
    public static final String[] CORRECT_PARAMS = {"homework_info", "weikeStat", "setup", "extend", "number",
            "weikeResult", "listenerInfo", "listening", "listened", "share", "videoResourceInfoE", "questionExplain", "questionPrompt", "resource_info"};

    public String homework_id;// : "597b1c92eed7c65737ae141c",
    public String submit_status;// : "4", 提交状态 1:待提交 2:待批改 3:被退回 4:已完成
    public String name;
    private String avatar;
    public String like_num;// : "2",
    public String submit_time;// : "1501134570", 提交时间
    public String session_share_url;
    public String has_star;// : 1, 0:未评星, 1:已评星 (code=1返回)
    public String is_self;
    public SessionData homework_info;// 作品详情
    public String is_shield;
    public String star_num;// : 20, 当前用户评星
    public String total_star;// : "2",
    public String average_star;// : "2.67", 平均评星
    public String is_excellent;// : 0, 是否是优秀作品 1:是 0:否
    public String has_comment;// : 0// 是否有评语  1:是 0:否

    public String getAvatar() {
        // Returns the stored avatar passed through ImageUrlHelper.appendSizedWidth, not the raw
        // URL.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public boolean isImgtxt() {
        // Null-safe through both nested levels; false when either is missing.
        return homework_info != null && homework_info.sessionInfo != null
                && homework_info.sessionInfo.sessionType == SessionType.IMGTXT.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCoverUrl() {
        if (null != homework_info && null != homework_info.resource_info) {
            return homework_info.resource_info.cover_url;
        }
        return null;
    }

    public String getDuration() {
        int seconds = 0;
        if (null != homework_info && null != homework_info.resource_info) {
            // The duration is a string of seconds rounded up, so "12.3" becomes 13 seconds before
            // formatting; without resource info 0 is formatted.
            seconds = (int) Math.ceil(NumberUtil.parseFloat(homework_info.resource_info.duration));
        }
        return DateTimeUtil.formatShortDuration(seconds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first and the rest follow in a fixed order that the Parcel
        // constructor must mirror. homework_info is not written, so a copy rebuilt from a parcel
        // has it null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.homework_id);
        dest.writeString(this.submit_status);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.like_num);
        dest.writeString(this.submit_time);
        dest.writeString(this.session_share_url);
        dest.writeString(this.average_star);
        dest.writeString(this.total_star);
        dest.writeString(this.star_num);
        dest.writeString(this.has_star);
        dest.writeString(this.is_self);
        dest.writeString(this.is_shield);
        dest.writeString(this.is_excellent);
        dest.writeString(this.has_comment);
    }

    public Homework() {
    }


    protected Homework(Parcel in) {
        // Reads in the same order as writeToParcel; changing either side alone shifts every later
        // field.
        super(in);
        this.homework_id = in.readString();
        this.submit_status = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.like_num = in.readString();
        this.submit_time = in.readString();
        this.session_share_url = in.readString();
        this.average_star = in.readString();
        this.total_star = in.readString();
        this.star_num = in.readString();
        this.has_star = in.readString();
        this.is_self = in.readString();
        this.is_shield = in.readString();
        this.is_excellent = in.readString();
        this.has_comment = in.readString();
    }

    public static final Parcelable.Creator<Homework> CREATOR = new Parcelable.Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel source) {
            return new Homework(source);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
