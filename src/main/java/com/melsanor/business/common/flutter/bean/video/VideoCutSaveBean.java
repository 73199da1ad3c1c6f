/*
 * Reads a video cut request from a map (a path and two ints) and carries it across components as
 * an Android Parcel.
 */
package com.melsanor.business.common.flutter.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.util.MapValueUtil;

import java.util.Map;

public class VideoCutSaveBean implements Parcelable {

    public String path;
    public int    locate;
    public int    duration;

    /**
     * The path is cast directly, so a value that is not a String throws ClassCastException, while
     * a missing key gives null. The method returns this so it can be chained after the
     * constructor.
     */
    public VideoCutSaveBean parsingMap(Map channel) {
        path = (String) channel.get("path");
        locate = MapValueUtil.getInt(channel, "locate");
        duration = MapValueUtil.getInt(channel, "duration");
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
        // The write order (path, locate, duration) must match the reads in the Parcel constructor.
        dest.writeString(this.path);
        dest.writeInt(this.locate);
        dest.writeInt(this.duration);
    }

    public VideoCutSaveBean() {
    }

    protected VideoCutSaveBean(Parcel in) {
        this.path = in.readString();
        this.locate = in.readInt();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<VideoCutSaveBean> CREATOR = new Parcelable.Creator<VideoCutSaveBean>() {
        @Override
        public VideoCutSaveBean createFromParcel(Parcel source) {
            return new VideoCutSaveBean(source);
        }

        @Override
        public VideoCutSaveBean[] newArray(int size) {
            return new VideoCutSaveBean[size];
        }
    };
}
