/*
 * Models one feedback mark on a homework item: an upvote, a downvote, a text comment or a voice
 * comment, with its timestamp, privacy flag and UI operation. getTypeCategory groups the types
 * into categories, and both getVoteState and equals rely on it. Instances sort by getSerialNumber,
 * which orders marks by timestamp and then by a fixed rank within the same timestamp. copy, clone
 * and clearVoice let callers duplicate or reset state.
 */
package com.melsanor.dao;

import androidx.annotation.NonNull;

public class Attitude implements Comparable<Attitude>, Cloneable {

    // annotation for Attitude type
    public @interface Type {
        int UPVOTE = 1;
        int DOWNVOTE = 2;
        int TEXT = 3;
        int VOICE = 4;
    }

    // annotation for Attitude type category
    public @interface TypeCategory {
        int OTHER = 0;
        int VOTE = 1;
        int CONTENT = 2;
    }

    // annotation for OPERATION
    public @interface OPERATION {
        int ADD = 1;
        int DELETE = 2;
    }

    /**
     * id and dbId are separate: id is set from outside, while dbId is the database row key; copy
     * carries id but not dbId.
     */
    public long id;
    public String homeworkId;

    @Type
    public int type;
    public int timestamp;
    // DB Id
    public Long dbId;

    //对应界面操作的类型
    @OPERATION
    public int operation;

    public boolean isPrivate;

    // 音频
    public int duration;
    public String voiceLocalPath;     //音频本地路径
    // 评语文本内容（Or 语音转文本）
    public String content;

    // 点赞/点倒赞
    public Boolean isPraise;

    public Attitude() {
        super();
    }

    public Attitude(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public Attitude(String homeworkId, @Type int type, int timestamp) {
        this.homeworkId = homeworkId;
        this.type = type;
        this.timestamp = timestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Boolean praise) {
        isPraise = praise;
    }

    /**
     * Returns TRUE for an upvote and FALSE for a downvote. For text or voice it returns isPraise,
     * which may itself be null. For any other type it returns null.
     */
    public Boolean getVoteState() {
        Boolean voteState = null;
        int ca = getTypeCategory();
        if (ca == TypeCategory.VOTE) {
            voteState = type == Type.UPVOTE;
        } else if (ca == TypeCategory.CONTENT) {
            voteState = isPraise;
        }

        return voteState;
    }

    /**
     * Copies every field except dbId, so the target keeps its own row identity; a null source
     * leaves the target unchanged.
     */
    public void copy(Attitude base) {
        if (base == null) {
            return;
        }

        this.homeworkId = base.homeworkId;
        this.id = base.id;
        this.type = base.type;
        this.timestamp = base.timestamp;
        this.operation = base.operation;

        this.isPrivate = base.isPrivate;
        this.voiceLocalPath = base.voiceLocalPath;
        this.content = base.content;
        this.duration = base.duration;
        this.isPraise = base.isPraise;
    }

    /**
     * 清空
     */
    public void clearVoice() {
        // Only the path and the text are cleared; type, duration and isPraise stay, so a VOICE
        // mark keeps its duration after this call.
        voiceLocalPath = null;
        content = null;
    }

    @TypeCategory
    public int getTypeCategory() {
        if (type == Type.UPVOTE || type == Type.DOWNVOTE) {
            return TypeCategory.VOTE;
        } else if (type == Type.TEXT || type == Type.VOICE) {
            return TypeCategory.CONTENT;

        } else {
            return TypeCategory.OTHER;

        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attitude attitude = (Attitude) o;
        // Two marks are equal when homework, timestamp and category match, so an upvote and a
        // downvote at the same timestamp count as equal, as do a text mark and a voice mark.
        return homeworkId.equals(attitude.homeworkId)
                && timestamp == attitude.timestamp
                && attitude.getTypeCategory() == this.getTypeCategory();
    }

    @Override
    public int hashCode() {
        // Hashes only timestamp, which equals also compares, so equal objects always share a hash.
        return timestamp;
    }

    /**
     * 文本
     */
    public boolean isText() {
        return type == Type.TEXT;
    }

    /**
     * 语音
     */
    public boolean isVoice() {
        return type == Type.VOICE;
    }

    @Override
    public Attitude clone() {
        Attitude attitude = null;
        try {
            // Field-by-field copy; since the class implements Cloneable the catch branch is not
            // expected to run, and if it did the method would return null.
            attitude = (Attitude) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return attitude;
    }

    public int getSerialNumber() {
        // The base is timestamp times five, leaving five rank slots per timestamp; for timestamp
        // 10 the base is 50, giving praised content 50, upvote 51, content with isPraise unset 52,
        // downvote 53 and content marked not praised 54.
        int serialNumber = (this.timestamp * 1) * 5;
        if (this.type == Type.UPVOTE) {
            serialNumber += 1;
        } else if (this.type == Type.DOWNVOTE) {
            serialNumber += 3;
        } else {
            // Every type other than UPVOTE and DOWNVOTE is ranked here by isPraise, including
            // TEXT, VOICE and unknown values.
            if (this.isPraise == null) {
                serialNumber += 2;
            } else if (this.isPraise) {
                serialNumber = (this.timestamp * 1) * 5;
            } else {
                serialNumber += 4;
            }
        }
        return serialNumber;

    }

    @Override
    public int compareTo(@NonNull Attitude attitude) {
        // Sorts by ascending serial number, so earlier timestamps come first and ties within one
        // timestamp follow the rank order above.
        return Integer.compare(this.getSerialNumber(), attitude.getSerialNumber());
    }

}
