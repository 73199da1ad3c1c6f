/*
 * Represents one user who liked a photo, extending UserAchievement with an avatar, a name, a
 * teacher id and a home page. JSON parsing and parceling both run the superclass first and then
 * handle the four own fields, so the superclass's data always comes before them in a parcel.
 * Identity is the teacher id. As a People, the bean supplies a sized avatar URL through
 * ImageUrlHelper.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import json.JsonBean;

import app.image3.ImageUrlHelper;

import com.melsanor.model.People;
import com.melsanor.model.UserAchievement;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeUserBean extends UserAchievement implements Parcelable ,JsonBean,People {

    public String avatar;
    public String userName;
    public String teacherId;
    public String homeUrl;


    @Override
    public void responseJson(String s) {
        // The superclass parses the same payload first; the own fields are then read from a fresh
        // JSONObject built from the same string.
        super.responseJson(s);
        try {
            JSONObject jsonObject=new JSONObject(s);
            avatar=jsonObject.optString("avatar");
            userName=jsonObject.optString("user_name");
            teacherId=jsonObject.optString("teacher_id");
            homeUrl=jsonObject.optString("home_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String resultJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Likers are equal when they are the same object or share a non-empty teacherId; two likers
     * with empty ids are unequal unless they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof LikeUserBean)){
            return false;
        }
        if(o==this){
            return true;
        }
        LikeUserBean bean = (LikeUserBean) o;
        return !TextUtils.isEmpty(bean.teacherId) && bean.teacherId.equals(teacherId);
    }

    /**
     * An empty or null teacherId hashes to 0, which fits equals, since such likers equal only
     * themselves.
     */
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(teacherId) ? 0 : teacherId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.avatar);
        dest.writeString(this.userName);
        dest.writeString(this.teacherId);
        dest.writeString(this.homeUrl);
    }

    public LikeUserBean(){

    }

    /**
     * super(in) must run first so it consumes the superclass's parcel data before the four strings
     * are read in write order.
     */
    protected LikeUserBean(Parcel in) {
        super(in);
        this.avatar = in.readString();
        this.userName = in.readString();
        this.teacherId = in.readString();
        this.homeUrl = in.readString();
    }

    public static final Parcelable.Creator<LikeUserBean> CREATOR = new Parcelable.Creator<LikeUserBean>() {
        @Override
        public LikeUserBean createFromParcel(Parcel source) {
            return new LikeUserBean(source);
        }

        @Override
        public LikeUserBean[] newArray(int size) {
            return new LikeUserBean[size];
        }
    };

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public String getAvatar(Context mContext) {
        return ImageUrlHelper.appendSizedWidth(avatar,true);
    }

    @Override
    public String getName(Context mContext) {
        return null;
    }

    @Override
    public String getTime(Context mContext) {
        return null;
    }

    @Override
    public String getStudentId() {
        return null;
    }


    /**
     * Builds a liker that carries only an avatar, leaving the identity and name fields null.
     */
    public LikeUserBean(String avatar) {
        super();
        this.avatar = avatar;
    }
}
