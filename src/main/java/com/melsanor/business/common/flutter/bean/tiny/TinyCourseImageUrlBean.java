/*
 * Describes one course image by its web url, thumbnail and local file path. getDisplayUrl and
 * toImageBean pick among the three, preferring a local file that exists. The JSON methods carry
 * only imageUrl and thumbnail, while the parcel, equals and hashCode cover all three fields.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import json.JsonBean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melsanor.business.common.flutter.bean.ImageBean;

import java.io.File;
import java.io.Serializable;

import app.image3.ImageUrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TinyCourseImageUrlBean implements Parcelable, Serializable, JsonBean {

    public String imageUrl;
    public String thumbnail;
    /**
     * Not part of the JSON form, so it is kept only through the parcel or the constructor.
     */
    public String localImgUrl; //本地图片路径

    public TinyCourseImageUrlBean() {
    }

    public TinyCourseImageUrlBean(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getDisplayUrl(Activity activity) {
        String url = null;
        if (localImgUrl != null) {
            File file = new File(localImgUrl);
            if (file.exists()) {
                url = "file://" + localImgUrl;
            }
        }
        if (TextUtils.isEmpty(url)) {
            // The activity is only checked for null here; a null activity skips the thumbnail even
            // when one is set.
            if (!TextUtils.isEmpty(thumbnail) && activity != null) {
                url = ImageUrlHelper.appendDefaultWidth(thumbnail);
            } else {
                url = imageUrl == null ? "" : imageUrl;
            }
        }
        return url;
    }

    protected TinyCourseImageUrlBean(Parcel in) {
        imageUrl = in.readString();
        thumbnail = in.readString();
        localImgUrl = in.readString();
    }

    public static final Creator<TinyCourseImageUrlBean> CREATOR = new Creator<TinyCourseImageUrlBean>() {
        @Override
        public TinyCourseImageUrlBean createFromParcel(Parcel in) {
            return new TinyCourseImageUrlBean(in);
        }

        @Override
        public TinyCourseImageUrlBean[] newArray(int size) {
            return new TinyCourseImageUrlBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(thumbnail);
        dest.writeString(localImgUrl);
    }

    @Override
    public void responseJson(String jsonMap) {
        try {
            // Malformed JSON is caught and printed, leaving both fields unchanged; optString sets
            // a missing key to "" rather than null.
            JSONObject jsonObject = new JSONObject(jsonMap);
            imageUrl = jsonObject.optString("imageUrl");
            thumbnail = jsonObject.optString("thumbnail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject resultJSONObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are absent from the
            // result.
            resultJSONObject.put("imageUrl", imageUrl);
            resultJSONObject.put("thumbnail", thumbnail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJSONObject;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public String toString() {
        return "TinyCourseImageUrl{" +
                "imageUrl='" + imageUrl + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", localImgUrl='" + localImgUrl + '\'' +
                '}';
    }

    public ImageBean toImageBean(Activity mActivity) {
        ImageBean imageBean = new ImageBean();
        // path is set only when the local file exists, while url is copied even when it is null.
        if (localImgUrl != null) {
            File file = new File(localImgUrl);
            if (file.exists()) {
                imageBean.path = localImgUrl;
            }
        }
        if (!TextUtils.isEmpty(thumbnail) && mActivity != null) {
            imageBean.thumbUrl = ImageUrlHelper.appendDefaultWidth(thumbnail);
        }
        imageBean.url = imageUrl;
        return imageBean;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, using 31 as the multiplier and 0
        // for null.
        int result = imageUrl != null ? imageUrl.hashCode() : 0;
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        result = 31 * result + (localImgUrl != null ? localImgUrl.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TinyCourseImageUrlBean that = (TinyCourseImageUrlBean) o;

        // Fields are compared null-safely, so two beans with all three fields null are equal.
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (thumbnail != null ? !thumbnail.equals(that.thumbnail) : that.thumbnail != null)
            return false;
        return localImgUrl != null ? localImgUrl.equals(that.localImgUrl) : that.localImgUrl == null;
    }
}
