/*
 * Wraps an ImageListBean so it can be returned as a map under "list" or carried inside a parcel as
 * a nested Parcelable.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.business.common.flutter.bean.ImageListBean;

import java.util.HashMap;
import java.util.Map;

public class TinyPhotoBean implements Parcelable {
    public ImageListBean imageListBean;

    public TinyPhotoBean() {
    }

    public Map<String, Object> resultMap() {
        Map<String, Object> map = new HashMap<>();
        // imageListBean must be set first; on a bean made with the no-argument constructor this
        // throws NullPointerException.
        map.put("list", imageListBean.toList());
        return map;
    }

    public void parsingMap(Map<String, Object> map) {

    }

    protected TinyPhotoBean(Parcel in) {
        // The class loader of ImageListBean lets the parcel rebuild the nested object written by
        // writeParcelable.
        imageListBean = in.readParcelable(ImageListBean.class.getClassLoader());
    }

    public static final Creator<TinyPhotoBean> CREATOR = new Creator<TinyPhotoBean>() {
        @Override
        public TinyPhotoBean createFromParcel(Parcel in) {
            return new TinyPhotoBean(in);
        }

        @Override
        public TinyPhotoBean[] newArray(int size) {
            return new TinyPhotoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageListBean, flags);
    }
}
