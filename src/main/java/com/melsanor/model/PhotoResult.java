/*
 * Record of a single captured photo, extending UserAchievement with upload flags, ordering
 * indices, like counts and the poster's details. The image location can arrive under either of two
 * fields, photoUrl or photo_url; getPhotoUrl prefers the first, and getTinyExplainPhoto falls back
 * to the local path when both are absent. Instances are identified by id alone. clone also copies
 * the URL objects, and instances travel as a Parcel whose write and read orders mirror each other.
 */
package com.melsanor.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import app.image3.ImageUrlHelper;

import app.density.ScreenUtil;

public class PhotoResult extends UserAchievement implements Serializable, Parcelable, Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * {"photoUrl", "photo_url"}
     */
    public static final String[] CORRECT_PARAMS = {"photoUrl", "photo_url"};

    /**
     * Takes the last element's photo_index plus one, not the largest index in the list, so it
     * assumes the list is sorted by photo_index: a list ending in index 4 gives 5. A null or empty
     * list gives 1.
     */
    public static int getMaxPhotoIndex(List<PhotoResult> list)
    {
        int photo_index;//拍照序号

        if (list != null && list.size() != 0)
        {
            photo_index = list.get(list.size() - 1).photo_index + 1;
        }
        else
        {
            photo_index = 1;
        }

        return photo_index;
    }

    /**
     * Derived from the list size alone: three items give 4, and a null or empty list gives 1, so
     * gaps or duplicates in show_index are not considered.
     */
    public static int getMaxShowIndex(List<PhotoResult> list)
    {
        int show_index;//展示排序
        if (list != null && list.size() != 0)
        {
            show_index = list.size() + 1;
        }
        else
        {
            show_index = 1;
        }
        return show_index;
    }

    public int photoId;//拍照id


    public boolean isUploadSucc;//是否上传成功
    public boolean isUploadFail;//是否上传失败

    public long createTime;//创建时间


    public String path;//文件路径

    public String id;//拍照id
    public String session_id;//课堂id
    public String photo_title;//拍照标题
    private PhotoUrl photoUrl;//拍照地址
    private PhotoUrl photo_url;//拍照地址
    public int photo_index;//拍照排序
    public int show_index;//展示排序
    public int teacher_id;//老师id
    public int likenumber;//点赞数
    public int dislikenumber;//踩的数量
    public int teacher_like;//老师是否点过赞
    public int teacher_unlike;//老师是否踩过赞
    public String status;
    public String student_id;
    public String nickname;
    public String avatar;
    public String headimgurl;
    public boolean isClickState;//学生是否点过赞

    public String getAvatar()
    {
        // The stored avatar is passed through ImageUrlHelper.appendSizedWidth before it is
        // returned; the parcel still carries the raw field.
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public int photoPraise;//这个课程拍照行为一共多少人点赞过

    public PhotoResult(String id)
    {
        // Each constructor starts isUploadSucc as true.
        isUploadSucc = true;
        this.id = id;
    }

    /**
     * With both fields cleared, getPhotoUrl returns null and getTinyExplainPhoto returns path.
     */
    public void clearPhotoUrl()
    {
        photoUrl = null;
        photo_url = null;
    }

    @Override
    protected Object clone()
    {
        PhotoResult photoResult = null;
        try
        {
            // super.clone copies fields shallowly, so the two PhotoUrl objects are cloned below to
            // keep the copy's URLs independent; strings and other references remain shared. If a
            // step throws, the trace is printed. The result is then null when super.clone failed,
            // or otherwise a copy that still shares the URL object not yet cloned.
            photoResult = (PhotoResult) super.clone();

            if (photoResult.photo_url != null)
            {
                photoResult.photo_url = (PhotoUrl) photoResult.photo_url.clone();
            }

            if (photoResult.photoUrl != null)
            {
                photoResult.photoUrl = (PhotoUrl) photoResult.photoUrl.clone();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return photoResult;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        PhotoResult result = (PhotoResult) o;

        // Equality uses id only, matching hashCode; two results with null ids are equal.
        return id != null ? id.equals(result.id) : result.id == null;

    }

    public PhotoUrl getPhotoUrl()
    {
        // photoUrl wins when both are set; photo_url is the fallback.
        return photoUrl == null ? photo_url : photoUrl;
    }

    public String getTinyExplainPhoto(Activity activity)
    {
        // Selection order: no URL object gives the local path, a non-empty source is returned as
        // is, a non-empty thumb gets the activity's screen width appended, and otherwise null.
        PhotoUrl photoUrl = getPhotoUrl();

        if (photoUrl == null)
        {
            return path;
        }
        else if (!TextUtils.isEmpty(photoUrl.source))
        {
            return photoUrl.source;
        }
        else if (!TextUtils.isEmpty(photoUrl.thumb))
        {
            return ImageUrlHelper.appendWidth(photoUrl.thumb, ScreenUtil.getScreenWidth(activity));
        }
        return null;
    }

    @Override
    public int hashCode()
    {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written in a fixed order that the Parcel constructor must read back exactly;
        // adding or moving a field here needs the same change there.
        dest.writeInt(this.photoId);
        dest.writeString(this.id);
        dest.writeString(this.session_id);
        dest.writeString(this.photo_title);
        dest.writeParcelable(this.photoUrl, flags);
        dest.writeParcelable(this.photo_url, flags);
        dest.writeInt(this.photo_index);
        dest.writeInt(this.show_index);
        dest.writeInt(this.teacher_id);
        dest.writeInt(this.likenumber);
        dest.writeInt(this.dislikenumber);
        dest.writeInt(this.teacher_like);
        dest.writeInt(this.teacher_unlike);
        dest.writeByte(this.isUploadSucc ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUploadFail ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeString(this.status);
        dest.writeString(this.student_id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.headimgurl);
        dest.writeByte(this.isClickState ? (byte) 1 : (byte) 0);
        dest.writeInt(this.photoPraise);
        dest.writeString(this.path);
    }

    protected PhotoResult(Parcel in)
    {
        // Overwritten by the byte read further down.
        isUploadSucc = true;
        this.photoId = in.readInt();
        this.id = in.readString();
        this.session_id = in.readString();
        this.photo_title = in.readString();
        // PhotoUrl's class loader is supplied so the nested Parcelable can be recreated; a null
        // written by writeParcelable reads back as null.
        this.photoUrl = in.readParcelable(PhotoUrl.class.getClassLoader());
        this.photo_url = in.readParcelable(PhotoUrl.class.getClassLoader());
        this.photo_index = in.readInt();
        this.show_index = in.readInt();
        this.teacher_id = in.readInt();
        this.likenumber = in.readInt();
        this.dislikenumber = in.readInt();
        this.teacher_like = in.readInt();
        this.teacher_unlike = in.readInt();
        isUploadSucc = in.readByte() != 0;
        isUploadFail = in.readByte() != 0;
        createTime = in.readLong();
        this.status = in.readString();
        this.student_id = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.headimgurl = in.readString();
        this.isClickState = in.readByte() != 0;
        this.photoPraise = in.readInt();
        this.path = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<PhotoResult> CREATOR = new Creator<PhotoResult>()
    {
        @Override
        public PhotoResult createFromParcel(Parcel source)
        {
            return new PhotoResult(source);
        }

        @Override
        public PhotoResult[] newArray(int size)
        {
            return new PhotoResult[size];
        }
    };

    public PhotoResult(){
        isUploadSucc = true;
    }

}
