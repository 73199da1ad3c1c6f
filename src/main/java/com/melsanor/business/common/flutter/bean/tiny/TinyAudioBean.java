/*
 * Carries a single audio setting, maxTime, which resultMap exposes as a one-entry map and the
 * Parcelable members carry as an int.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * describe : 音频参数
 */
public class TinyAudioBean implements Parcelable {
    /**
     * This default applies to a bean built with the no-argument constructor; a bean read from a
     * parcel takes the written value instead.
     */
    public int maxTime = 600000;

    public TinyAudioBean() {
    }

    public Map<String, Object> resultMap() {
        Map<String, Object> map = new HashMap<>();
        // Always present, since an int field cannot be null; for example, a fresh bean yields
        // {maxTime=600000}.
        map.put("maxTime", maxTime);
        return map;
    }

    public void parsingMap(Map<String, Object> map) {

    }

    protected TinyAudioBean(Parcel in) {
        maxTime = in.readInt();
    }

    public static final Creator<TinyAudioBean> CREATOR = new Creator<TinyAudioBean>() {
        @Override
        public TinyAudioBean createFromParcel(Parcel in) {
            return new TinyAudioBean(in);
        }

        @Override
        public TinyAudioBean[] newArray(int size) {
            return new TinyAudioBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxTime);
    }
}
