/*
 * Models one training record: ids, local video and audio paths, server resource ids and URLs,
 * cover and recorded-image lists, upload state and binding flags. The fields are public and also
 * have getter and setter pairs. The no-arg constructor stamps versionType from VersionTypeHelper.
 * writeToParcel writes every field in one fixed sequence, and both the Parcel constructor used by
 * CREATOR and readFromParcel read that sequence back, so adding or moving a field means editing
 * all three together.
 */
package com.melsanor.business.gsa.gsadao;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.VersionTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class GsaTrainData implements Parcelable {
    //gsa 训练数据模型
    public Long id;
    public String cache_id;
    /**
     * This is a primitive long, so an unset value is 0 rather than null, unlike id.
     */
    public long recodeId;//本地录制id

    /**
     * A boxed Integer, so it can be null. Parcels carry it with writeValue and readValue, which
     * preserve null.
     */
    @VersionTypeHelper.VersionType
    public Integer versionType;//app版本
    public String userId;

    // 本地录制的视频文件路径
    public String videoLocalPath;

    // 本地录制的音频文件路径
    public String audioLocalPath;

    //模板id
    public String template_id;

    //训练id
    public String training_id;

    //任务id
    public String task_id;

    //封面资源id
    public String resource_cover_id;

    //视频资源id
    public String resource_video_id;

    //音频资源id
    public String resource_audio_id;

    /**
     * A plain int; nothing in this class checks its range, and setUploadState stores any value.
     */
    public int uploadState;//上传状态

    //视频地址
    public String videoUrl;

    //音频地址
    public String audioUrl;

    //封面地址
    public String coverUrl;

    //训练时间
    public String time;

    //音频时长 视频时长
    public long duration;

    //封面数组
    public List<String> coverArray;

    //封面
    public String cover;

    public String source;

    /**
     * The binding flags are ints. The boolean accessors treat exactly 1 as true and any other
     * value, such as 0 or 2, as false.
     */
    public int isBindVideo;//是否拥有视频文件

    public int isBindAudio;//是否拥有音频文件

    public int isBindCover;//是否绑定封面

    public int isBindFile;//是否绑定文件

    //模板标题
    public String template_title;

    //训练的模式
    public String training_mode;

    //最大时长
    public String max_period;

    //录制图片数组
    public List<String> recodeImgArray;

    /**
     * Only this constructor stamps versionType; the Parcel constructor takes whatever the parcel
     * holds, null included.
     */
    public GsaTrainData() {
        versionType = VersionTypeHelper.getVersionType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAudioLocalPath() {
        return this.audioLocalPath;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public String getCache_id() {
        return this.cache_id;
    }

    public String getCover() {
        return this.cover;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this record's list.
     */
    public List<String> getCoverArray() {
        return this.coverArray;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsBindAudio() {
        return this.isBindAudio;
    }

    public int getIsBindCover() {
        return this.isBindCover;
    }

    public int getIsBindFile() {
        return this.isBindFile;
    }

    public int getIsBindVideo() {
        return this.isBindVideo;
    }

    public String getMax_period() {
        return max_period;
    }

    /**
     * Alias of getTraining_mode: both return training_mode, and setMode and setTraining_mode both
     * write it.
     */
    public String getMode() {
        return this.training_mode;
    }

    public long getRecodeId() {
        return this.recodeId;
    }

    /**
     * Returns the live list; getRecodeImgArrayList returns a copy instead.
     */
    public List<String> getRecodeImgArray() {
        return this.recodeImgArray;
    }

    /**
     * 返回录制图片数组的副本
     */
    public synchronized ArrayList<String> getRecodeImgArrayList() {
        // Builds a fresh list on each call, so callers may change the result without touching
        // recodeImgArray, though the strings themselves are shared. A null recodeImgArray gives an
        // empty list, not null.
        ArrayList<String> arrayList = new ArrayList<>();
        if (recodeImgArray != null) {
            for (String recodeImg : recodeImgArray) {
                arrayList.add(recodeImg);
            }
        }
        return arrayList;
    }

    public String getResource_audio_id() {
        return this.resource_audio_id;
    }

    public String getResource_cover_id() {
        return this.resource_cover_id;
    }

    public String getResource_video_id() {
        return this.resource_video_id;
    }

    public String getSource() {
        return this.source;
    }

    public String getTask_id() {
        return this.task_id;
    }

    public String getTemplate_id() {
        return this.template_id;
    }

    public String getTemplate_title() {
        return this.template_title;
    }

    public String getTime() {
        return this.time;
    }

    public String getTraining_id() {
        return this.training_id;
    }

    public String getTraining_mode() {
        return this.training_mode;
    }

    public int getUploadState() {
        return this.uploadState;
    }

    public String getUserId() {
        return this.userId;
    }

    public Integer getVersionType() {
        return this.versionType;
    }

    public String getVideoLocalPath() {
        return this.videoLocalPath;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Compares with 1, so a stored 2 or -1 counts as not bound even though it is nonzero.
     */
    public boolean isBindAudio() {
        return this.isBindAudio == 1;
    }

    public boolean isBindCover() {
        return this.isBindCover == 1;
    }

    public boolean isBindFile() {
        return this.isBindFile == 1;
    }

    public boolean isBindVideo() {
        return this.isBindVideo == 1;
    }

    /**
     * Overwrites every field of an existing instance from a parcel, in the same order as
     * writeToParcel. A parcel written in any other order puts values into the wrong fields.
     */
    public void readFromParcel(Parcel in) {

        // readValue returns null where a null was written, so a null id survives the round trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        cache_id = in.readString();
        recodeId = in.readLong();
        versionType = (Integer) in.readValue(Integer.class.getClassLoader());
        userId = in.readString();
        videoLocalPath = in.readString();
        audioLocalPath = in.readString();
        template_id = in.readString();
        training_id = in.readString();
        task_id = in.readString();
        resource_cover_id = in.readString();
        resource_video_id = in.readString();
        resource_audio_id = in.readString();
        uploadState = in.readInt();
        videoUrl = in.readString();
        audioUrl = in.readString();
        coverUrl = in.readString();
        time = in.readString();
        duration = in.readLong();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // list stays null rather than becoming empty.
        coverArray = in.createStringArrayList();
        cover = in.readString();
        source = in.readString();
        isBindVideo = in.readInt();
        isBindAudio = in.readInt();
        isBindCover = in.readInt();
        isBindFile = in.readInt();
        template_title = in.readString();
        max_period = in.readString();
        training_mode = in.readString();
        // This is the last value read, matching the last write in writeToParcel. A field added at
        // the end must also be added to the Parcel constructor and to writeToParcel.
        recodeImgArray = in.createStringArrayList();
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Stores true as 1 and false as 0. The int setters such as setIsBindAudio can store any value
     * instead.
     */
    public void setBindAudio(boolean bindAudio) {
        isBindAudio = bindAudio ? 1 : 0;
    }

    public void setBindCover(boolean bindCover) {
        isBindCover = bindCover ? 1 : 0;
    }

    public void setBindFile(boolean bindFile) {
        isBindFile = bindFile ? 1 : 0;
    }

    public void setBindVideo(boolean bindVideo) {
        isBindVideo = bindVideo ? 1 : 0;
    }

    public void setCache_id(String cache_id) {
        this.cache_id = cache_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores the reference as given; null is allowed and is parcelled as a null list.
     */
    public void setCoverArray(List<String> coverArray) {
        this.coverArray = coverArray;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores the int without a check; only 1 makes isBindAudio return true.
     */
    public void setIsBindAudio(int isBindAudio) {
        this.isBindAudio = isBindAudio;
    }

    public void setIsBindCover(int isBindCover) {
        this.isBindCover = isBindCover;
    }

    public void setIsBindFile(int isBindFile) {
        this.isBindFile = isBindFile;
    }

    public void setIsBindVideo(int isBindVideo) {
        this.isBindVideo = isBindVideo;
    }

    public void setMax_period(String max_period) {
        this.max_period = max_period;
    }

    /**
     * Writes training_mode, the same field that setTraining_mode writes.
     */
    public void setMode(String mode) {
        this.training_mode = mode;
    }

    public void setRecodeId(long recodeId) {
        this.recodeId = recodeId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getRecodeImgArray and through the copies made by getRecodeImgArrayList.
     */
    public void setRecodeImgArray(List<String> recodeImgArray) {
        this.recodeImgArray = recodeImgArray;
    }

    public void setResource_audio_id(String resource_audio_id) {
        this.resource_audio_id = resource_audio_id;
    }

    public void setResource_cover_id(String resource_cover_id) {
        this.resource_cover_id = resource_cover_id;
    }

    public void setResource_video_id(String resource_video_id) {
        this.resource_video_id = resource_video_id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTraining_id(String training_id) {
        this.training_id = training_id;
    }

    public void setTraining_mode(String training_mode) {
        this.training_mode = training_mode;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionType(Integer versionType) {
        this.versionType = versionType;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * This sequence defines the parcel layout that readFromParcel and the Parcel constructor
     * follow. id and versionType go through writeValue so their nulls survive, and the two lists
     * go through writeStringList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cache_id);
        dest.writeLong(this.recodeId);
        dest.writeValue(this.versionType);
        dest.writeString(this.userId);
        dest.writeString(this.videoLocalPath);
        dest.writeString(this.audioLocalPath);
        dest.writeString(this.template_id);
        dest.writeString(this.training_id);
        dest.writeString(this.task_id);
        dest.writeString(this.resource_cover_id);
        dest.writeString(this.resource_video_id);
        dest.writeString(this.resource_audio_id);
        dest.writeInt(this.uploadState);
        dest.writeString(this.videoUrl);
        dest.writeString(this.audioUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.time);
        dest.writeLong(this.duration);
        dest.writeStringList(this.coverArray);
        dest.writeString(this.cover);
        dest.writeString(this.source);
        dest.writeInt(this.isBindVideo);
        dest.writeInt(this.isBindAudio);
        dest.writeInt(this.isBindCover);
        dest.writeInt(this.isBindFile);
        dest.writeString(this.template_title);
        dest.writeString(this.max_period);
        dest.writeString(this.training_mode);
        dest.writeStringList(this.recodeImgArray);
    }

    /**
     * Used by CREATOR. It does not chain to the no-arg constructor, so versionType is not stamped
     * again and keeps the sender's value.
     */
    protected GsaTrainData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cache_id = in.readString();
        this.recodeId = in.readLong();
        this.versionType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.videoLocalPath = in.readString();
        this.audioLocalPath = in.readString();
        this.template_id = in.readString();
        this.training_id = in.readString();
        this.task_id = in.readString();
        this.resource_cover_id = in.readString();
        this.resource_video_id = in.readString();
        this.resource_audio_id = in.readString();
        this.uploadState = in.readInt();
        this.videoUrl = in.readString();
        this.audioUrl = in.readString();
        this.coverUrl = in.readString();
        this.time = in.readString();
        this.duration = in.readLong();
        this.coverArray = in.createStringArrayList();
        this.cover = in.readString();
        this.source = in.readString();
        this.isBindVideo = in.readInt();
        this.isBindAudio = in.readInt();
        this.isBindCover = in.readInt();
        this.isBindFile = in.readInt();
        this.template_title = in.readString();
        this.max_period = in.readString();
        this.training_mode = in.readString();
        this.recodeImgArray = in.createStringArrayList();
    }

    /**
     * Android looks up this static field by name to rebuild instances from parcels; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<GsaTrainData> CREATOR = new Creator<GsaTrainData>() {
        @Override
        public GsaTrainData createFromParcel(Parcel source) {
            return new GsaTrainData(source);
        }

        @Override
        public GsaTrainData[] newArray(int size) {
            return new GsaTrainData[size];
        }
    };
}
