/*
 * Models a person listening to a podcast, shown in lists through the People interface. Each
 * display getter derives its value from the raw fields. The name falls back from nickname to user
 * name to a localized anonymous label. The time is a relative string built from completion_time,
 * which is read as seconds. Instances can be passed between components as a Parcelable, written
 * and read field by field in a fixed order, and copied with a shallow clone.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

import app.media4.DateTimeUtil;

/******************************************************************************************************************
 * 做播客时，正在收听播客的好友信息
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public class Listener extends UserAchievement implements Parcelable, Serializable, Cloneable, People {
    /**
     * 头像地址
     */
    public String avatar;
    /**
     * 组织内id
     */
    public String studentId;
    /**
     * 手机号
     */
    public String phoneNumber;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 性别
     */
    public String gender;
    /**
     * 出生日期
     */
    public String birthday;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 国家
     */
    public String country;
    /**
     * 省/州
     */
    public String province;
    /**
     * 城市
     */
    public String city;

    public String completion_time;



    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getName(Context context) {
        // TextUtils.isEmpty treats both null and "" as missing, so a blank nickname falls through
        // to the user name. With both blank, the localized anonymous label is returned.
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        } else if (!TextUtils.isEmpty(userName)) {
            return userName;
        } else {
            return LanguageResources.getString(R.string.tiny_anonymous);
        }
    }

    @Override
    public String getStudentId() {
        return studentId;
    }

    @Override
    public String getTime(Context context) {
        // completion_time holds seconds, so "1500" becomes 1500000 ms before formatting. A value
        // that parses to 0 yields an empty string instead of a time.
        long time = NumberUtil.parseLong(completion_time);
        if (time == 0) {
            return "";
        }
        return DateTimeUtil.formatRelativeTime(context, time * 1000);
    }

    @Override
    protected Listener clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly. Every field declared here is an immutable String,
        // so the copy and the original cannot change each other through these fields.
        return (Listener) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads values back by position, so this write order must match the Parcel
        // constructor exactly.
        dest.writeString(this.avatar);
        dest.writeString(this.studentId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
    }

    public Listener() {
    }

    protected Listener(Parcel in) {
        this.avatar = in.readString();
        this.studentId = in.readString();
        this.phoneNumber = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.email = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
    }

    /**
     * The framework uses this creator to rebuild instances from a Parcel, as do typed-list reads
     * such as createTypedArrayList.
     */
    public static final Parcelable.Creator<Listener> CREATOR = new Parcelable.Creator<Listener>() {
        @Override
        public Listener createFromParcel(Parcel source) {
            return new Listener(source);
        }

        @Override
        public Listener[] newArray(int size) {
            return new Listener[size];
        }
    };
}
