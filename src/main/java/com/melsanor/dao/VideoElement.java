/*
 * Draft of a video element that travels between screens as a Parcelable and is stored through
 * VideoElementDao. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and Android uses CREATOR to rebuild the object from an Intent extra. Adding or reordering
 * a field means changing both methods together.
 */
package com.melsanor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.bean.ResourceVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频小节的本地草稿，可随 Intent 传给视频小节编辑页
 */
public class VideoElement implements Parcelable {

    public Long id;
    public Integer versionType;
    public String userId;
    public String parentId;
    public String elementId;
    public String title;
    public String desc;
    public String isRequire;
    public List<String> tags;
    public String videoLocalPath;
    public String resource_id;
    public ResourceVideoBean videoResource;

    public VideoElement() {
    }

    protected VideoElement(Parcel in) {
        // readValue and writeValue record a type marker, so a null id or versionType survives the
        // round trip instead of coming back as 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        versionType = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = in.readString();
        parentId = in.readString();
        elementId = in.readString();
        title = in.readString();
        desc = in.readString();
        isRequire = in.readString();
        // A null tags list is written with length -1 and comes back as null, not as an empty list.
        tags = in.createStringArrayList();
        videoLocalPath = in.readString();
        resource_id = in.readString();
        // videoResource goes through its own Parcelable code, and a null one round-trips as null.
        videoResource = in.readParcelable(ResourceVideoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(versionType);
        dest.writeString(userId);
        dest.writeString(parentId);
        dest.writeString(elementId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(isRequire);
        dest.writeStringList(tags == null ? null : new ArrayList<>(tags));
        dest.writeString(videoLocalPath);
        dest.writeString(resource_id);
        dest.writeParcelable(videoResource, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoElement> CREATOR = new Creator<VideoElement>() {
        @Override
        public VideoElement createFromParcel(Parcel in) {
            return new VideoElement(in);
        }

        @Override
        public VideoElement[] newArray(int size) {
            return new VideoElement[size];
        }
    };
}
