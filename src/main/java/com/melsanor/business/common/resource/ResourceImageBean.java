/*
 * An image resource that adds server urls, a file size and a local path to the base bean, and
 * picks which address to load for a given width. getUrlWithWidth prefers localPath, then the plain
 * url when there is no thumbnail or no activity, otherwise the thumbnail with a width added by
 * ImageUrlHelper. JSON and parcel handling run the base class first, then add the image fields in
 * a fixed order. Only url, thumb_url and file_size travel in JSON, localPath also travels in
 * parcels, and height, width and title take part in neither.
 */
package com.melsanor.business.common.resource;

import json.JsonBean;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.density.ScreenUtil;
import app.image3.ImageUrlHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支持数据保存json
 * <p/>
 * {
 * "resource_id": "LB000000000049",
 * "resource_type": 8,
 * "file_size" : "120000"
 * }
 */
public class ResourceImageBean extends ResourceBaseBean implements JsonBean, Parcelable, Serializable {
    public String url;
    public String thumb_url;
    public String file_size;
    public String height;
    public String width;
    public String title;// 该字段不属于接口定义，属于数据定义(存储). like name, id
    public String localPath; //本地fresco可以加载的Uri

    public ResourceImageBean() {
        // Type 8 is the default, and responseJson keeps it when the JSON has no resource_type.
        resource_type = 8;
    }

    public String getUrl(Activity activity) {
        return getUrl(activity, 1);
    }

    /**
     * The screen width is divided by verticalMargin: 1080 px with 2 asks for 540. A zero divisor
     * throws ArithmeticException.
     */
    public String getUrl(Activity activity, int verticalMargin) {
        int width = ScreenUtil.getScreenWidth(activity);
        return getUrlWithWidth(activity, width / verticalMargin);
    }

    /**
     * A non-empty localPath wins even when both urls are set, so the width is ignored for local
     * images.
     */
    public String getUrlWithWidth(Activity activity, int width) {
        // 1. 本地资源
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }
        // 2. 服务器资源
        if (TextUtils.isEmpty(thumb_url) || activity == null) {
            // The activity is only null-checked here and not used further; the url may itself be
            // null or empty.
            return url;
        }
        return ImageUrlHelper.appendWidth(thumb_url, width);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void responseJson(String json) {
        super.responseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            url = jsonObject.optString("url");
            thumb_url = jsonObject.optString("thumb_url");
            // Missing keys become empty strings, not null; height, width and title are not read
            // from JSON.
            file_size = jsonObject.optString("file_size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject jsonObject = super.resultJSONObj();
        try {
            // Putting a null value removes the key in org.json, so null fields are simply absent
            // from the output.
            jsonObject.put("url", url);
            jsonObject.put("thumb_url", thumb_url);
            jsonObject.put("file_size", file_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String resultJson() {
        return resultJSONObj().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and this order must match the Parcel constructor below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.thumb_url);
        dest.writeString(this.file_size);
        dest.writeString(this.localPath);
    }

    protected ResourceImageBean(Parcel in) {
        // Reads the base fields first, then the rest in writeToParcel order; height, width and
        // title come back null.
        super(in);
        this.url = in.readString();
        this.thumb_url = in.readString();
        this.file_size = in.readString();
        this.localPath = in.readString();
    }

    public static final Creator<ResourceImageBean> CREATOR = new Creator<ResourceImageBean>()
                                                             {
                                                                 @Override
                                                                 public ResourceImageBean createFromParcel(Parcel source) {
                                                                     return new ResourceImageBean(source);
                                                                 }

                                                                 @Override
                                                                 public ResourceImageBean[] newArray(int size) {
                                                                     return new ResourceImageBean[size];
                                                                 }
                                                             };
}
