/*
 * Pairs an id with content for fetching rich-text details. The pair can be passed between
 * components as a Parcelable.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一般用来获取富文本详细信息
 */
public class MultiMedia implements Serializable, Parcelable {
    public String id;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written id first, then content; the Parcel constructor reads them back in
        // that same order.
        dest.writeString(this.id);
        dest.writeString(this.content);
    }

    public MultiMedia() {
    }

    protected MultiMedia(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<MultiMedia> CREATOR = new Parcelable.Creator<MultiMedia>() {
        @Override
        public MultiMedia createFromParcel(Parcel source) {
            return new MultiMedia(source);
        }

        @Override
        public MultiMedia[] newArray(int size) {
            return new MultiMedia[size];
        }
    };
}
