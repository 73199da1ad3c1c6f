/*
 * Reads a frame request from a loosely typed map: a source path, a maximum size parsed into a
 * SizeBean, and a list of times. It also moves the path through an Android Parcel.
 */
package com.melsanor.business.common.flutter.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.business.common.flutter.bean.SizeBean;

import java.util.List;
import java.util.Map;

public class VideoFrameGetBean implements Parcelable {
    public String path;
    public SizeBean       size;
    public List<Integer> locateTimeList;

    /**
     * Every value is type-checked before it is used. A missing or wrongly typed entry leaves its
     * field unchanged instead of throwing, and a null map returns this untouched.
     */
    public VideoFrameGetBean parsingMap(Map channel) {
        if (channel != null) {
            Object tempPath = channel.get("path");
            if (tempPath instanceof String) {
                path = (String) tempPath;
            }
            Object tempSize = channel.get("maxSize");
            // The size comes from the "maxSize" key, and a new SizeBean replaces the field only
            // when that value is a Map.
            if (tempSize instanceof Map) {
                this.size = new SizeBean();
                size.parsingMap((Map) tempSize);
            }
            Object tempLocateTimeList = channel.get("locateTime");
            if (tempLocateTimeList instanceof List) {
                // The cast is unchecked and the list is shared, not copied. An element that is not
                // an Integer only throws ClassCastException later, when it is read as an Integer.
                locateTimeList = (List<Integer>) tempLocateTimeList;
            }
        }
        return this;
    }

    public Map resultMap() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public VideoFrameGetBean() {
    }

    protected VideoFrameGetBean(Parcel in) {
        this.path = in.readString();
    }

    public static final Parcelable.Creator<VideoFrameGetBean> CREATOR = new Parcelable.Creator<VideoFrameGetBean>() {
        @Override
        public VideoFrameGetBean createFromParcel(Parcel source) {
            return new VideoFrameGetBean(source);
        }

        @Override
        public VideoFrameGetBean[] newArray(int size) {
            return new VideoFrameGetBean[size];
        }
    };
}
