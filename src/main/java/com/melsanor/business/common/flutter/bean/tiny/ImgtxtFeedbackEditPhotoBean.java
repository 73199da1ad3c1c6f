/*
 * Carries one photo of an edited feedback as a web url and a local path. fromListMap turns a list
 * of maps into beans through parsingMap, the Parcelable members move the two strings through a
 * parcel, and resultMap turns a bean back into a map.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgtxtFeedbackEditPhotoBean implements Parcelable, Serializable {

    public String url;
    public String path;

    public ImgtxtFeedbackEditPhotoBean() {}

    /**
     * A null list gives null and an empty list gives an empty list; every element map must be
     * non-null, since parsingMap calls get on it.
     */
    public static List<ImgtxtFeedbackEditPhotoBean> fromListMap(List<Map<String, Object>> list) {
        if (list == null) {
            return null;
        }
        List<ImgtxtFeedbackEditPhotoBean> imageActionBeans = new ArrayList<>();
        if (!list.isEmpty()) {
            for (Map<String, Object> data : list) {
                ImgtxtFeedbackEditPhotoBean imageActionBean = new ImgtxtFeedbackEditPhotoBean();
                imageActionBean.parsingMap(data);
                imageActionBeans.add(imageActionBean);
            }
        }
        return imageActionBeans;
    }


    /**
     * Reads the strings in the order writeToParcel writes them, url then path; changing one order
     * without the other swaps the fields.
     */
    protected ImgtxtFeedbackEditPhotoBean(Parcel in) {
        url = in.readString();
        path = in.readString();
    }

    public static final Creator<ImgtxtFeedbackEditPhotoBean> CREATOR = new Creator<ImgtxtFeedbackEditPhotoBean>() {
        @Override
        public ImgtxtFeedbackEditPhotoBean createFromParcel(Parcel in) {
            return new ImgtxtFeedbackEditPhotoBean(in);
        }

        @Override
        public ImgtxtFeedbackEditPhotoBean[] newArray(int size) {
            return new ImgtxtFeedbackEditPhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
    }

    public void parsingMap(Map<String, Object> map) {
        url = (String) map.get("url");
        path = (String) map.get("path");
    }

    public Map<String, Object> resultMap() {
        Map<String, Object> map = new HashMap<>();
        // Null or empty values are left out, so url "a" with path "" yields a map holding only
        // url.
        if (!TextUtils.isEmpty(url)) {
            map.put("url", url);
        }
        if (!TextUtils.isEmpty(path)) {
            map.put("path", path);
        }
        return map;
    }
}
