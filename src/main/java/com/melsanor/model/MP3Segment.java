/*
 * Describes one audio file in a list of files to be merged: its file name, its own length and
 * where it starts within the whole list. It can be logged through toString. It can also be passed
 * between components as a Parcelable, with its three fields written and read back in the same
 * order.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 合并mp3文件使用
 */
public class MP3Segment implements Parcelable, Serializable {
    public String fileName;
    public long duration;
    // 代表：该处理的音频对象位于所在音频列表中，针对整个音频列表的开始时间
    public long totalDuration;

    /**
     * There is no public no-argument constructor, so every segment is created with a file name and
     * starts with both durations at 0.
     */
    public MP3Segment(String fileName) {
        this.fileName = fileName;
    }

    public String toString() {
        return "MP3Segment{" +
                "fileName='" + fileName + '\'' +
                ", duration=" + duration +
                ", totalDuration=" + totalDuration +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor.
        dest.writeString(this.fileName);
        dest.writeLong(this.duration);
        dest.writeLong(this.totalDuration);
    }

    protected MP3Segment(Parcel in) {
        this.fileName = in.readString();
        this.duration = in.readLong();
        this.totalDuration = in.readLong();
    }

    public static final Parcelable.Creator<MP3Segment> CREATOR = new Parcelable.Creator<MP3Segment>() {
        @Override
        public MP3Segment createFromParcel(Parcel source) {
            return new MP3Segment(source);
        }

        @Override
        public MP3Segment[] newArray(int size) {
            return new MP3Segment[size];
        }
    };
}
