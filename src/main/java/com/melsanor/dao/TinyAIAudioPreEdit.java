/*
 * Holds one pre-edit record for an AI audio element: the user, parent and element ids, a title,
 * editable text, a local icon path and a settings object. The no-arg constructor fills in the
 * current version type and teacher id. The DAO's readEntity also goes through that constructor and
 * then overwrites every field from the row. The object can be passed through a Parcel, where
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order. The
 * nullable id and versionType each travel behind a presence byte.
 */
package com.melsanor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.VersionTypeHelper;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.constants.TeacherConfig;

/**
 * ai音频课预编辑数据实体
 */
public class TinyAIAudioPreEdit implements Parcelable {

    /**
     * Stays null until the row is inserted. The DAO's updateKeyAfterInsert then stores the new row
     * id here, and its hasKey treats null as not yet stored.
     */
    public Long id;// 内部主键

    // 版本标识
    public
    @VersionTypeHelper.VersionType
    Integer versionType;

    public String userId;

    public String parentId;

    public String elementId;

    public String elementTitle;

    public String editContent; // 可编辑的文本内容

    public String uploadIconPath; // 用户上传的图标本地路径

    /**
     * Stored in the database as one text column through the DAO's converter. Across a Parcel it is
     * written with writeParcelable, so its type must itself be Parcelable.
     */
    public ResourceAIAudioInfo.AIAudioSettingData settingData;// 批量编辑数据设置项

    /**
     * Defaults versionType and userId from global helpers. Values read back from a database row or
     * a Parcel replace these defaults, even with null.
     */
    public TinyAIAudioPreEdit() {
        versionType = VersionTypeHelper.getVersionType();
        userId = TeacherConfig.getTeacherId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @VersionTypeHelper.VersionType
    public Integer getVersionType() {
        return versionType;
    }

    public void setVersionType(@VersionTypeHelper.VersionType Integer versionType) {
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

    public String getElementTitle() {
        return elementTitle;
    }

    public void setElementTitle(String elementTitle) {
        this.elementTitle = elementTitle;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public String getUploadIconPath() {
        return uploadIconPath;
    }

    public void setUploadIconPath(String uploadIconPath) {
        this.uploadIconPath = uploadIconPath;
    }

    public ResourceAIAudioInfo.AIAudioSettingData getSettingData() {
        return settingData;
    }

    public void setSettingData(ResourceAIAudioInfo.AIAudioSettingData settingData) {
        this.settingData = settingData;
    }

    @Override
    public String toString() {
        return "TinyAIAudio{" +
                "id=" + id +
                ", versionType=" + versionType +
                ", userId='" + userId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", elementId='" + elementId + '\'' +
                ", elementTitle='" + elementTitle + '\'' +
                ", editContent='" + editContent + '\'' +
                ", uploadIconPath='" + uploadIconPath + '\'' +
                ", settingData=" + settingData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag: 0 means null and nothing follows, 1 means a value follows. For example,
        // id 5 writes byte 1 and then long 5, while a null id writes only byte 0. The Parcel
        // constructor reads the same flag before deciding whether to read the long.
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
        // The six strings are written in a fixed order. Moving one here without the matching read
        // in the Parcel constructor would shift every later field by one.
        dest.writeString(this.userId);
        dest.writeString(this.parentId);
        dest.writeString(this.elementId);
        dest.writeString(this.elementTitle);
        dest.writeString(this.editContent);
        dest.writeString(this.uploadIconPath);
        dest.writeParcelable(this.settingData, flags);
    }

    /**
     * Mirrors writeToParcel step by step. It does not run the no-arg constructor, so versionType
     * and userId come only from the parcel and may be null.
     */
    protected TinyAIAudioPreEdit(Parcel source) {
        if (source.readByte() == 0) {
            this.id = null;
        } else {
            this.id = source.readLong();
        }
        if (source.readByte() == 0) {
            this.versionType = null;
        } else {
            this.versionType = source.readInt();
        }
        this.userId = source.readString();
        this.parentId = source.readString();
        this.elementId = source.readString();
        this.elementTitle = source.readString();
        this.editContent = source.readString();
        this.uploadIconPath = source.readString();
        // Passes the settings class's own class loader so the parcel can find that class while
        // rebuilding the nested object.
        this.settingData = source.readParcelable(ResourceAIAudioInfo.AIAudioSettingData.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel hands off to the protected Parcel
     * constructor.
     */
    public static final Creator<TinyAIAudioPreEdit> CREATOR = new Creator<TinyAIAudioPreEdit>() {
        @Override
        public TinyAIAudioPreEdit createFromParcel(Parcel source) {
            return new TinyAIAudioPreEdit(source);
        }

        @Override
        public TinyAIAudioPreEdit[] newArray(int size) {
            return new TinyAIAudioPreEdit[size];
        }
    };
}
