/*
 * Carries play, view and like statistics, average play time and the like button type, all as
 * strings. It is passed between Android components as a Parcelable, writing and reading five
 * strings in the same order, and it can be copied with clone.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WeikeResult implements Parcelable, Serializable, Cloneable {
    public String totalPlayCount; //总播放量
    public String totalViewCount;
    public String totalLikeCount;
    public String averagePlayTime; //平均停留时长
    public String likeType; //点赞按钮类型

    public WeikeResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalPlayCount);
        dest.writeString(this.totalViewCount);
        dest.writeString(this.totalLikeCount);
        dest.writeString(this.averagePlayTime);
        dest.writeString(this.likeType);
    }

    protected WeikeResult(Parcel in) {
        this.totalPlayCount = in.readString();
        this.totalViewCount = in.readString();
        this.totalLikeCount = in.readString();
        this.averagePlayTime = in.readString();
        this.likeType = in.readString();
    }

    /**
     * Android calls this through the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Creator<WeikeResult> CREATOR = new Creator<WeikeResult>() {
        @Override
        public WeikeResult createFromParcel(Parcel source) {
            return new WeikeResult(source);
        }

        @Override
        public WeikeResult[] newArray(int size) {
            return new WeikeResult[size];
        }
    };

    /**
     * super.clone makes a shallow copy. Every field is an immutable String, so assigning a field
     * on the copy leaves the original unchanged.
     */
    @Override
    protected WeikeResult clone() throws CloneNotSupportedException {
        return (WeikeResult) super.clone();
    }
}
