/*
 * One image address in three forms: source, thumb and download. responseJson fills it from a JSON
 * object, it travels between components as a Parcel, and clone copies it field for field.
 * getPhotoUrl picks a sized thumbnail when one exists and the source otherwise.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.image3.ImageUrlHelper;

public class PhotoUrl implements Serializable, Parcelable, Cloneable,JsonBean
{
    private static final long serialVersionUID = 1L;

    public String source;//源文件
    public String thumb;//缩略图
    public String download;

    public PhotoUrl()
    {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // A shallow copy is enough because every field is an immutable String.
        return super.clone();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getPhotoUrl()
    {
        // Thumb takes priority and is sized through ImageUrlHelper.appendSizedWidth with false;
        // otherwise source is returned unchanged, which may be null.
        if (!TextUtils.isEmpty(thumb))
        {
            return getPhotoUrl(thumb);
        }
        return source;
    }

    private String getPhotoUrl(String url)
    {
        return ImageUrlHelper.appendSizedWidth(url,false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order source, thumb, download must match the reads in the Parcel constructor.
        dest.writeString(this.source);
        dest.writeString(this.thumb);
        dest.writeString(this.download);
    }

    protected PhotoUrl(Parcel in)
    {
        this.source = in.readString();
        this.thumb = in.readString();
        this.download = in.readString();
    }

    public static final Parcelable.Creator<PhotoUrl> CREATOR = new Parcelable.Creator<PhotoUrl>()
    {
        @Override
        public PhotoUrl createFromParcel(Parcel source)
        {
            return new PhotoUrl(source);
        }

        @Override
        public PhotoUrl[] newArray(int size)
        {
            return new PhotoUrl[size];
        }
    };

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string for a missing key, so absent entries become empty
            // rather than null; invalid JSON leaves all three fields untouched.
            source = jsonObject.optString("source");
            thumb = jsonObject.optString("thumb");
            download = jsonObject.optString("download");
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
