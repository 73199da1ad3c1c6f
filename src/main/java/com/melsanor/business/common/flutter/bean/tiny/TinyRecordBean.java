/*
 * Bundles an optional audio bean, an optional photo bean and a homework flag for a record request,
 * and exposes them as a String-keyed map or through an Android Parcel. Null children are left out
 * of the map, but the flag is always present.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class TinyRecordBean implements Parcelable {
    public @Nullable   TinyAudioBean tinyAudioBean;
    public @Nullable   TinyPhotoBean tinyPhotoBean;
    public             boolean       isHomework;

    public Map<String, Object> resultMap() {
        Map<String, Object> result = new HashMap<>();

        if (tinyAudioBean != null) {
            result.put("audio", tinyAudioBean.resultMap());
        }

        if (tinyPhotoBean != null) {
            result.put("photo", tinyPhotoBean.resultMap());
        }

        // The flag is always written as 1 or 0, so a bean with default values maps to
        // {"isHomework": 0}.
        result.put("isHomework",isHomework ? 1 : 0);
        return result;
    }

    public void parsingMap(Map<String, Object> channel) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here the children come before the flag byte, which is the reverse of TinyPlayBean. The
        // constructor must read them in this same order.
        dest.writeParcelable(this.tinyAudioBean, flags);
        dest.writeParcelable(this.tinyPhotoBean, flags);
        dest.writeByte(this.isHomework ? (byte) 1 : (byte) 0);
    }

    public TinyRecordBean() {
    }

    protected TinyRecordBean(Parcel in) {
        // A null child written by writeParcelable reads back as null, so either field may stay
        // null after unparceling.
        this.tinyAudioBean = in.readParcelable(TinyAudioBean.class.getClassLoader());
        this.tinyPhotoBean = in.readParcelable(TinyPhotoBean.class.getClassLoader());
        this.isHomework = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TinyRecordBean> CREATOR = new Parcelable.Creator<TinyRecordBean>() {
        @Override
        public TinyRecordBean createFromParcel(Parcel source) {
            return new TinyRecordBean(source);
        }

        @Override
        public TinyRecordBean[] newArray(int size) {
            return new TinyRecordBean[size];
        }
    };
}
