/*
 * Carries one video record (owner, parent and element ids, title, local path, cover images, AI
 * score JSON and speech settings) both as a greenDAO row mapped by MivoViaDataDao and as a
 * Parcelable passed between Android components. The public constructor stamps the current version
 * type and teacher id, and the DAO then overwrites every column through the setters when it reads
 * a row. writeToParcel and the Parcel constructor write and read the same fields in one fixed
 * sequence, with a presence byte ahead of each nullable boxed number. getHomeworkAiScore parses
 * the stored JSON score on demand.
 */
package com.melsanor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.JsonUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.constants.TeacherConfig;

import java.util.List;

/**
 * Parcelable entity persisted through MivoViaDataDao; field order here, in writeToParcel and in
 * the Parcel constructor must stay in step.
 */
public class MivoViaData implements Parcelable {

    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    public Long id;

    @VersionTypeHelper.VersionType
    public Integer versionType;

    public String userId;

    //父id
    public String parentId;

    public String elementId;

    public boolean isLocalVideo;

    /**
     * 视频标题
     */
    public String title;

    // 本地路径
    public String videoLocalPath;

    // 封面集合
    public List<String> coverArray;

    // 选中封面
    public String selectImgUrl;

    public String aiStatisticFilePath;

    // ai 评分
    public String aiScoreJson;

    // 说话人个数
    public int speakerNum;

    public int asrType;

    /**
     * Defaults come from global config at construction time; the Parcel constructor does not call
     * this one, so a parcelled copy keeps the sender's values instead.
     */
    public MivoViaData(){
        versionType = VersionTypeHelper.getVersionType();
        userId = TeacherConfig.getTeacherId();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersionType() {
        return versionType;
    }

    public void setVersionType(Integer versionType) {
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

    public boolean getIsLocalVideo() {
        return this.isLocalVideo;
    }

    public void setIsLocalVideo(boolean isLocalVideo) {
        this.isLocalVideo = isLocalVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public List<String> getCoverArray() {
        return coverArray;
    }

    public void setCoverArray(List<String> coverArray) {
        this.coverArray = coverArray;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public String getAiStatisticFilePath() {
        return aiStatisticFilePath;
    }

    public void setAiStatisticFilePath(String aiStatisticFilePath) {
        this.aiStatisticFilePath = aiStatisticFilePath;
    }

    public String getAiScoreJson() {
        return aiScoreJson;
    }

    public void setAiScoreJson(String aiScoreJson) {
        this.aiScoreJson = aiScoreJson;
    }

    public int getSpeakerNum() {
        return speakerNum;
    }

    public void setSpeakerNum(int speakerNum) {
        this.speakerNum = speakerNum;
    }

    public int getAsrType() {
        return asrType;
    }

    public void setAsrType(int asrType) {
        this.asrType = asrType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A 0/1 marker byte precedes each nullable boxed value so the reader can restore null,
        // since Parcel has no null form for a primitive long or int.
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
        // The boolean travels as one byte, 1 for true and 0 for false, matching the != 0 check on
        // read.
        dest.writeByte(this.isLocalVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.videoLocalPath);
        // writeStringList pairs with createStringArrayList on read, which builds a new ArrayList
        // rather than returning the original list object.
        dest.writeStringList(this.coverArray);
        dest.writeString(this.selectImgUrl);
        dest.writeString(this.aiStatisticFilePath);
        dest.writeString(this.aiScoreJson);
        dest.writeInt(this.speakerNum);
        dest.writeInt(this.asrType);
    }

    public static final Parcelable.Creator<MivoViaData> CREATOR = new Parcelable.Creator<MivoViaData>() {
        @Override
        public MivoViaData createFromParcel(Parcel source) {
            return new MivoViaData(source);
        }

        @Override
        public MivoViaData[] newArray(int size) {
            return new MivoViaData[size];
        }
    };

    protected MivoViaData(Parcel in) {
        // Each read must mirror the write above; adding a field on one side only shifts every
        // later read onto the wrong bytes.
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
        this.isLocalVideo = in.readByte() != 0;
        this.title = in.readString();
        this.videoLocalPath = in.readString();
        this.coverArray = in.createStringArrayList();
        this.selectImgUrl = in.readString();
        this.aiStatisticFilePath = in.readString();
        this.aiScoreJson = in.readString();
        this.speakerNum = in.readInt();
        this.asrType = in.readInt();
    }

    /**
     * Parses aiScoreJson again on every call, with no caching; what a null or malformed string
     * yields is up to JsonUtil.
     */
    public HomeworkAiScore getHomeworkAiScore() {
        return JsonUtil.Json2Object(aiScoreJson, HomeworkAiScore.class);
    }
}
