/*
 * Describes one image that may exist as a local file, a remote URL and a thumbnail, and picks
 * which of them to show. getDisplayUrl and toImageBean prefer a local file on disk. They fall back
 * to the remote forms, with the thumbnail widened to the screen width when an Activity is given.
 * Parcel and Java serialization carry all three fields, while the JSON methods carry only imageUrl
 * and thumbnail, so the local path is lost on a JSON round trip.
 */
package com.melsanor.model;

import json.JsonBean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melsanor.business.common.flutter.bean.ImageBean;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditPhotoBean;
import com.melsanor.util.AppFileUtil;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.image3.ImageUrlHelper;

import app.density.ScreenUtil;

public class TinyCourseImageUrl implements Parcelable, Serializable, JsonBean {

    public String imageUrl;

    public String thumbnail;

    public String localImgUrl;

    public TinyCourseImageUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected TinyCourseImageUrl(Parcel in) {
        imageUrl = in.readString();
        thumbnail = in.readString();
        localImgUrl = in.readString();
    }

    public static final Creator<TinyCourseImageUrl> CREATOR = new Creator<TinyCourseImageUrl>() {
        @Override
        public TinyCourseImageUrl createFromParcel(Parcel in) {
            return new TinyCourseImageUrl(in);
        }

        @Override
        public TinyCourseImageUrl[] newArray(int size) {
            return new TinyCourseImageUrl[size];
        }
    };

    /**
     * Only the remote URL is copied; thumbnail and localImgUrl stay null.
     */
    public static TinyCourseImageUrl valueOf(ImgtxtFeedbackEditPhotoBean photoBean) {
        TinyCourseImageUrl imageUrl = new TinyCourseImageUrl();
        imageUrl.imageUrl = photoBean.url;
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeString(thumbnail);
        parcel.writeString(localImgUrl);
    }

    public String getDisplayUrl(Activity activity) {
        String localFilePath = null;
        if (localImgUrl != null && new File(localImgUrl).exists()) {
            localFilePath = "file://" + localImgUrl;
        }
        if (TextUtils.isEmpty(localFilePath)) {
            // Without a local file, a non-empty thumbnail sized to the screen width wins, but only
            // when an Activity is present to measure it. Otherwise imageUrl is used, with null
            // turned into an empty string.
            if (!TextUtils.isEmpty(thumbnail) && activity != null) {
                return ImageUrlHelper.appendWidth(thumbnail, ScreenUtil.getScreenWidth(activity));
            } else {
                return imageUrl == null ? "" : imageUrl;
            }
        } else {
            return localFilePath;
        }
    }

    @Override
    public String toString() {
        return "TinyCourseImageUrl{" +
                "imageUrl='" + imageUrl + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", localImgUrl='" + localImgUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TinyCourseImageUrl that = (TinyCourseImageUrl) o;

        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (thumbnail != null ? !thumbnail.equals(that.thumbnail) : that.thumbnail != null)
            return false;
        return localImgUrl != null ? localImgUrl.equals(that.localImgUrl) : that.localImgUrl == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal objects share a hash.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (localImgUrl != null ? localImgUrl.hashCode() : 0);
        return result;
    }

    public TinyCourseImageUrl() {

    }


    public String getLocalFlutterPath(Activity activity) {
        if (localImgUrl != null) {
            // The Flutter cache copy is checked before the original file. Null comes back when
            // localImgUrl is null or neither file exists.
            String flutterPath = AppFileUtil.getFlutterCachePath(activity, localImgUrl);
            if (new File(flutterPath).exists()) {
                return flutterPath;
            } else if (new File(localImgUrl).exists()) {
                return localImgUrl;
            }
        }
        return null;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // localImgUrl is not read here, so it keeps whatever value it had.
            imageUrl = jsonObject.optString("imageUrl");
            thumbnail = jsonObject.optString("thumbnail");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("thumbnail", thumbnail);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    public ImageBean toImageBean(Activity activity) {
        ImageBean imageBean = new ImageBean();
        // path may be null, and thumbUrl stays unset unless there is both a thumbnail and an
        // Activity; url is copied even when null.
        imageBean.path = getLocalFlutterPath(activity);
        if (!TextUtils.isEmpty(thumbnail) && activity != null) {
            imageBean.thumbUrl = ImageUrlHelper.appendWidth(thumbnail, ScreenUtil.getScreenWidth(activity));
        }
        imageBean.url = imageUrl;
        return imageBean;
    }
}
