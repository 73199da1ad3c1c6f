/*
 * Carries a photo's like state as two strings read from "like" and "like_num", plus a liker list
 * that is neither parsed nor parceled here. The bean parcels the two strings in a fixed order and
 * returns null from both JSON output methods.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementPhotoLikeBean implements Parcelable ,JsonBean {

    public String like;
    public String like_num;
    public List<LikeUserBean> likeUserList;

    public ElementPhotoLikeBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * like is written before like_num, and the Parcel constructor reads them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.like);
        dest.writeString(this.like_num);
    }

    protected ElementPhotoLikeBean(Parcel in) {
        this.like = in.readString();
        this.like_num = in.readString();
    }

    public static final Parcelable.Creator<ElementPhotoLikeBean> CREATOR = new Parcelable.Creator<ElementPhotoLikeBean>() {
        @Override
        public ElementPhotoLikeBean createFromParcel(Parcel source) {
            return new ElementPhotoLikeBean(source);
        }

        @Override
        public ElementPhotoLikeBean[] newArray(int size) {
            return new ElementPhotoLikeBean[size];
        }
    };

    @Override
    public void responseJson(String s) {
        try {
            // Absent keys become empty strings through optString; input that fails to parse leaves
            // both fields unchanged.
            JSONObject jsonObject=new JSONObject(s);
            like=jsonObject.optString("like");
            like_num=jsonObject.optString("like_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
