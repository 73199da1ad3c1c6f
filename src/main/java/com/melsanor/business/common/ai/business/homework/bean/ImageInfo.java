/*
 * Describes one image by a thumbnail URL and an optional raw URL, and decides which one to
 * display. A raw image is shown when showRaw is set or its size is between 0 and 2 MiB. Equality
 * and hashing both use that display URL, and the object is Parcelable.
 */
package com.melsanor.business.common.ai.business.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.library.util.NumberUtil;

public class ImageInfo implements Parcelable {

    /**
     * 是否统一使用清晰图, 优先级最高
     */
    public boolean showRaw = false;
    public String id;
    /**
     * 清晰图大小
     */
    public String rawSize;
    /**
     * 缩略图url
     */
    private String thumbUrl;
    /**
     * 清晰图url
     */
    private String rawUrl;


    public ImageInfo() {

    }

    /**
     * 图片是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // The null and class checks run before the identity check, but the result is the same: an
        // instance always equals itself.
        if (null == obj) {
            return false;
        }

        if (this.getClass() != obj.getClass()) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        ImageInfo objn = (ImageInfo) obj;
        String path = this.getShowUrl();
        // Compares only display URLs; id and the sizes are ignored. An item whose display URL is
        // empty equals no other item.
        return !TextUtils.isEmpty(path) && path.equals(objn.getShowUrl());
    }

    @Override
    public int hashCode() {
        String path = getShowUrl();
        // Consistent with equals, because equal items share the same non-empty display URL.
        return path == null ? 0 : path.hashCode();
    }

    public String getRawUrl() {
        // If no raw URL is set, falls back to the thumbnail.
        if (TextUtils.isEmpty(rawUrl)) {
            return thumbUrl;
        } else {
            return rawUrl;
        }
    }

    /**
     * 获取显示url
     */
    public String getShowUrl() {
        if (isShowRawUrl()) {
            return getRawUrl();
        }
        return thumbUrl;
    }

    /**
     * 是否显示原图（Raw Url）
     */
    public boolean isShowRawUrl() {
        if (showRaw) {
            // 统一使用清晰图
            return true;
        }
        // 清晰图文件大小少于 2M
        long size = NumberUtil.parseLong(rawSize);
        // 2097152 is 2 × 1024 × 1024 bytes. For example, rawSize "1048576" shows the raw image and
        // "3000000" shows the thumbnail; a size of 0 also shows the thumbnail.
        return 0 < size && size < 2097152L;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below. Swapping any
        // two fields would mix up their values.
        dest.writeString(this.id);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.rawUrl);
        dest.writeString(this.rawSize);
        // The boolean travels as one byte, 1 or 0, and is read back as nonzero.
        dest.writeByte(this.showRaw ? (byte) 1 : (byte) 0);
    }

    protected ImageInfo(Parcel in) {
        this.id = in.readString();
        this.thumbUrl = in.readString();
        this.rawUrl = in.readString();
        this.rawSize = in.readString();
        this.showRaw = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
