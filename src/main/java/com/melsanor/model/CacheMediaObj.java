/*
 * Describes a cached media item, with its type, preview URL, audio or video duration and cover,
 * for display in a list, and serves as a NormalAudio source for playback. Equality follows
 * mediaUrl alone. The item crosses process boundaries as a Parcelable: writeToParcel and the
 * Parcel constructor keep the same field order and put a presence byte in front of each nullable
 * Long.
 */
package com.melsanor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class CacheMediaObj implements Parcelable, Serializable, NormalAudio {
    /**
     * 媒体类型
     */
    public int mediaType;

    /**
     * 缓存的url预览
     */
    public String mediaUrl;

    /**
     * 音频时长
     */
    public Long audioDuration;

    /**
     * 视频封面地址
     */
    public String videoCoverUrl;

    /**
     * Nullable like audioDuration; the parcel format marks whether it is present with a byte.
     */
    public Long videoDuration;

    /**
     * 列表中的位置
     */
    public int itemPosition;

    /**
     * 缓存预览是否有效
     */
    public boolean mediaStatus = true;

    /**
     * 音频本地路径，用来对{@link NormalAudio}接口赋值
     */
    private String filePath;


    /**
     * 以mediaUrl作为比较key
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CacheMediaObj that = (CacheMediaObj) obj;
        return mediaUrl != null ? mediaUrl.equals(that.mediaUrl) : that.mediaUrl == null;
    }

    @Override
    public int hashCode() {
        return mediaUrl != null ? mediaUrl.hashCode() : 0;
    }

    @Override
    public String getVoiceUrl() {
        // Prefers the local file once setFilePath points to a file that exists, and otherwise
        // falls back to the remote preview URL.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            return filePath;
        }
        return mediaUrl;
    }

    @Override
    public long getDuration() {
        // Unboxing throws NullPointerException when audioDuration is null, so a duration must be
        // set before this is called.
        return audioDuration;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mediaType);
        dest.writeString(this.mediaUrl);
        // A 0 byte stands for null and a 1 byte for a following long; the reading constructor
        // checks the same byte.
        if (audioDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(audioDuration);
        }
        // filePath sits between the two durations. mediaStatus is not written, so a copy read back
        // from a parcel has it true again.
        dest.writeString(this.filePath);
        dest.writeString(this.videoCoverUrl);
        if (videoDuration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(videoDuration);
        }
        dest.writeInt(this.itemPosition);
    }

    public CacheMediaObj() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected CacheMediaObj(Parcel in) {
        this.mediaType = in.readInt();
        this.mediaUrl = in.readString();
        if (in.readByte() == 0) {
            audioDuration = null;
        } else {
            audioDuration = in.readLong();
        }
        this.filePath = in.readString();
        this.videoCoverUrl = in.readString();
        if (in.readByte() == 0) {
            videoDuration = null;
        } else {
            videoDuration = in.readLong();
        }
        this.itemPosition = in.readInt();
    }

    /**
     * Parcel calls createFromParcel to rebuild an instance, and newArray backs typed array reads.
     */
    public static final Creator<CacheMediaObj> CREATOR = new Creator<CacheMediaObj>() {
        @Override
        public CacheMediaObj createFromParcel(Parcel source) {
            return new CacheMediaObj(source);
        }

        @Override
        public CacheMediaObj[] newArray(int size) {
            return new CacheMediaObj[size];
        }
    };
}
