/*
 * Holds a recorded micro-course: ids, title, tags, audio URLs and duration, recorded actions, MP3
 * segments, images, a thumbnail, several id strings, text and segment resource fields, and a
 * template id. The no-arg constructor fills in the current version type and teacher id, and
 * isRequire starts as "1". writeToParcel and the Parcel constructor must handle all fields in the
 * same order. Lists go through writeStringList and writeTypedList and are rebuilt with
 * createStringArrayList and createTypedArrayList, using each element type's CREATOR.
 * getDisplayUrls turns the image entries into a list of display strings for a given Activity.
 */
package com.melsanor.dao;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.VersionTypeHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.MP3Segment;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;

import java.util.ArrayList;
import java.util.List;

public class TinyCourse implements Parcelable {

    public Long id; //内部主键
    //教师信息
    public @VersionTypeHelper.VersionType
    Integer versionType;
    public String userId;

    public String parentId;
    public String elementId;
    public String title;
    public List<String> tags;
    public String desc;
    public String audioUrl;
    public String audioDuration;
    public String spareAudioUrl;
    public List<TinyRecordAction> actions;
    public List<MP3Segment> mp3Segments; //音频分隔线
    public List<TinyCourseImageUrl> tinyImgUrls;
    public String thumbnail;//缩略图地址
    public String studentIds;
    public String commentIds;
    public String photoIds;//微课作品对应图片服务器ID
    public String fromSessionId;
    /**
     * The field initializer runs in every constructor, the Parcel one included. The Parcel
     * constructor then replaces it with the parcelled value, which may be null.
     */
    public String isRequire = "1";//是否必填

    //讲稿
    public String textResourceId;
    public String textFileSize;
    public String textPath;
    // 音频切片
    public String segmentResourceId;
    public String segmentFileSize;
    public String segmentPath;

    public String templateId;

    /**
     * Defaults versionType and userId from global helpers. Setters or parcel data may later
     * replace them.
     */
    public TinyCourse() {
        versionType = VersionTypeHelper.getVersionType();
        userId = TeacherConfig.getTeacherId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Unboxes versionType to int, so the field must be non-null here or a NullPointerException is
     * thrown. The Parcel constructor can leave it null.
     */
    public int getVersionType() {
        return versionType;
    }

    /**
     * One of two overloads. A call with an int argument binds here, and one with an Integer
     * argument binds to the Integer overload below, which accepts null.
     */
    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getSpareAudioUrl() {
        return spareAudioUrl;
    }

    public void setSpareAudioUrl(String spareAudioUrl) {
        this.spareAudioUrl = spareAudioUrl;
    }

    public List<TinyRecordAction> getActions() {
        return actions;
    }

    public void setActions(List<TinyRecordAction> actions) {
        this.actions = actions;
    }

    public List<MP3Segment> getMp3Segments() {
        return mp3Segments;
    }

    public void setMp3Segments(List<MP3Segment> segments) {
        this.mp3Segments = segments;
    }

    public List<TinyCourseImageUrl> getTinyImgUrls() {
        return tinyImgUrls;
    }

    public void setTinyImgUrls(List<TinyCourseImageUrl> tinyImgUrls) {
        this.tinyImgUrls = tinyImgUrls;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public String getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(String commentIds) {
        this.commentIds = commentIds;
    }

    public String getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(String photoIds) {
        this.photoIds = photoIds;
    }

    public String getFromSessionId() {
        return fromSessionId;
    }

    public void setFromSessionId(String fromSessionId) {
        this.fromSessionId = fromSessionId;
    }

    public String getIsRequire() {
        return isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    /**
     * The Integer overload. It can store null, which later makes getVersionType throw when it
     * unboxes.
     */
    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    public String getTextResourceId() {
        return textResourceId;
    }

    public void setTextResourceId(String textResourceId) {
        this.textResourceId = textResourceId;
    }

    public String getTextFileSize() {
        return textFileSize;
    }

    public void setTextFileSize(String textFileSize) {
        this.textFileSize = textFileSize;
    }

    public String getTextPath() {
        return textPath;
    }

    public void setTextPath(String textPath) {
        this.textPath = textPath;
    }

    public String getSegmentResourceId() {
        return segmentResourceId;
    }

    public void setSegmentResourceId(String segmentResourceId) {
        this.segmentResourceId = segmentResourceId;
    }

    public String getSegmentFileSize() {
        return segmentFileSize;
    }

    public void setSegmentFileSize(String segmentFileSize) {
        this.segmentFileSize = segmentFileSize;
    }

    public String getSegmentPath() {
        return segmentPath;
    }

    public void setSegmentPath(String segmentPath) {
        this.segmentPath = segmentPath;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag for the nullable id: 0 means null and nothing follows, 1 means a long
        // follows. versionType uses the same scheme right after.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        if (this.versionType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.versionType);
        }
        dest.writeString(this.userId);
        dest.writeString(this.parentId);
        dest.writeString(this.elementId);
        dest.writeString(this.title);
        // writeStringList and the writeTypedList calls below record a null list differently from
        // an empty one. The matching create calls therefore return null for a null list, not an
        // empty list.
        dest.writeStringList(this.tags);
        dest.writeString(this.desc);
        dest.writeString(this.audioUrl);
        dest.writeString(this.audioDuration);
        dest.writeString(this.spareAudioUrl);
        // Every element is written through its own Parcelable implementation. The constructor must
        // rebuild these with the CREATOR of the same element type, in the same order: actions,
        // then mp3Segments, then tinyImgUrls.
        dest.writeTypedList(this.actions);
        dest.writeTypedList(this.mp3Segments);
        dest.writeTypedList(this.tinyImgUrls);
        dest.writeString(this.thumbnail);
        dest.writeString(this.studentIds);
        dest.writeString(this.commentIds);
        dest.writeString(this.photoIds);
        dest.writeString(this.fromSessionId);
        // The remaining strings follow a fixed order, ending with templateId. A field added here
        // must be read at the same position in the Parcel constructor, or every later field
        // shifts.
        dest.writeString(this.isRequire);
        dest.writeString(this.textResourceId);
        dest.writeString(this.textFileSize);
        dest.writeString(this.textPath);
        dest.writeString(this.segmentResourceId);
        dest.writeString(this.segmentFileSize);
        dest.writeString(this.segmentPath);
        dest.writeString(this.templateId);
    }

    /**
     * Returns a new list with one entry per image, in list order, each from that entry's
     * getDisplayUrl with the given activity. A null image list gives an empty result, not null.
     */
    public ArrayList<String> getDisplayUrls(Activity activity) {
        ArrayList<String> displayUrls = new ArrayList<>();
        if (tinyImgUrls != null) {
            for (TinyCourseImageUrl imgUrl : tinyImgUrls) {
                displayUrls.add(imgUrl.getDisplayUrl(activity));
            }
        }
        return displayUrls;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The no-arg constructor is not
     * called, so versionType and userId come only from the parcel.
     */
    protected TinyCourse(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        if (in.readByte() == 0) {
            this.versionType = null;
        } else {
            this.versionType = in.readInt();
        }
        this.userId = in.readString();
        this.parentId = in.readString();
        this.elementId = in.readString();
        this.title = in.readString();
        this.tags = in.createStringArrayList();
        this.desc = in.readString();
        this.audioUrl = in.readString();
        this.audioDuration = in.readString();
        this.spareAudioUrl = in.readString();
        // Each list is rebuilt with its element type's CREATOR, matching the writeTypedList calls
        // in writeToParcel one for one.
        this.actions = in.createTypedArrayList(TinyRecordAction.CREATOR);
        this.mp3Segments = in.createTypedArrayList(MP3Segment.CREATOR);
        this.tinyImgUrls = in.createTypedArrayList(TinyCourseImageUrl.CREATOR);
        this.thumbnail = in.readString();
        this.studentIds = in.readString();
        this.commentIds = in.readString();
        this.photoIds = in.readString();
        this.fromSessionId = in.readString();
        this.isRequire = in.readString();

        // The text and segment resource fields come after isRequire and before templateId,
        // mirroring the write side.
        this.textResourceId = in.readString();
        this.textFileSize = in.readString();
        this.textPath = in.readString();
        this.segmentResourceId = in.readString();
        this.segmentFileSize = in.readString();
        this.segmentPath = in.readString();

        this.templateId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. newArray only allocates an array of the given size,
     * with every slot null.
     */
    public static final Creator<TinyCourse> CREATOR = new Creator<TinyCourse>() {
        @Override
        public TinyCourse createFromParcel(Parcel source) {
            return new TinyCourse(source);
        }

        @Override
        public TinyCourse[] newArray(int size) {
            return new TinyCourse[size];
        }
    };
}
