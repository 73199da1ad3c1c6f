/*
 * Holds one gesture's score detail as private fields with getters and setters. Gson annotations
 * map it from JSON, and as a Parcelable it moves between Android components. The three-argument
 * constructor fills id, name and the image list, and the setters fill the rest. getImgUrl returns
 * the first image URL or an empty string.
 */
package com.melsanor.bean.homework;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class GestureScoreDetail implements Serializable, Parcelable {
    // 间隔时间
    @Expose
    @SerializedName("duration")
    private int duration;

    //手势ID
    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("pass")
    private int pass;

    @Expose
    @SerializedName("skip")
    private int skip;

    //手势名称
    @SerializedName("name")
    private String name;

    //手势数据
    @SerializedName("gesture_practice_data")
    private String practiceData;

    //视频URl
    @SerializedName("gesture_preview_video")
    private String videoUrl;

    //手势图片
    @SerializedName("gesture_cover_images")
    private List<String> gestureImages;

    /**
     * Fields not passed in start at Java defaults: duration, pass and skip are 0, and practiceData
     * and videoUrl are null.
     */
    public GestureScoreDetail(long id, String name, List<String> gestureImages) {
        this.id = id;
        this.name = name;
        this.gestureImages = gestureImages;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getGestureImages() {
        return gestureImages;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getImgUrl() {
        // Never returns null, as @NonNull promises. A null or empty list gives "", otherwise the
        // first entry is returned, so [a, b] gives a.
        if (gestureImages == null || gestureImages.isEmpty()) {
            return "";
        }
        return gestureImages.get(0);
    }

    public String getName() {
        return name;
    }

    public int getPass() {
        return pass;
    }

    public String getPracticeData() {
        return practiceData;
    }

    public int getSkip() {
        return skip;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGestureImages(List<String> gestureImages) {
        this.gestureImages = gestureImages;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setPracticeData(String practiceData) {
        this.practiceData = practiceData;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Numeric fields are wrapped in quotes too, so the text does not tell numbers from
        // strings.
        return "GestureScoreDetail{" +
                "duration='" + duration + '\'' +
                ", id='" + id + '\'' +
                ", pass='" + pass + '\'' +
                ", skip='" + skip + '\'' +
                ", name='" + name + '\'' +
                ", practiceData='" + practiceData + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", gestureImages=" + gestureImages +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeLong(this.id);
        dest.writeInt(this.pass);
        dest.writeInt(this.skip);
        dest.writeString(this.name);
        dest.writeString(this.practiceData);
        dest.writeString(this.videoUrl);
        dest.writeStringList(this.gestureImages);
    }

    protected GestureScoreDetail(Parcel in) {
        this.duration = in.readInt();
        this.id = in.readLong();
        this.pass = in.readInt();
        this.skip = in.readInt();
        this.name = in.readString();
        this.practiceData = in.readString();
        this.videoUrl = in.readString();
        // writeStringList and createStringArrayList keep a null list null, and otherwise rebuild a
        // new ArrayList.
        this.gestureImages = in.createStringArrayList();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<GestureScoreDetail> CREATOR = new Creator<GestureScoreDetail>() {
        @Override
        public GestureScoreDetail createFromParcel(Parcel source) {
            return new GestureScoreDetail(source);
        }

        @Override
        public GestureScoreDetail[] newArray(int size) {
            return new GestureScoreDetail[size];
        }
    };
}
