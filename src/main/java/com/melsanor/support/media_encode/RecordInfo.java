/*
 * Value object, with no setters, holding a recorded file's path, its duration and its media type
 * for the encoder and UI callbacks; toString prints all three fields for logging.
 */
package com.melsanor.support.media_encode;

public class RecordInfo {
    private String fileName; // 文件路径
    private long duration; // 录音时长
    private MediaType type; // 媒体类型

    public RecordInfo(String fileName, long duration, MediaType type) {
        this.fileName = fileName;
        this.duration = duration;
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public MediaType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "RecordInfo{" +
                "fileName='" + fileName + '\'' +
                ", duration=" + duration +
                ", type=" + type +
                '}';
    }
}
