package com.melsanor.activity.session.normal.edit.homework.gesture.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One gesture of a gesture practice homework, as the gesture-practice lists return it.
 */
public class GestureData implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /** Url of the gesture's key frame data. */
    @SerializedName("gesture_practice_data")
    private String gesturePracticeData;

    @SerializedName("gesture_preview_video")
    private String gesturePracticeVideo;

    @SerializedName("gesture_cover_images")
    private List<String> coverImages;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGesturePracticeData() {
        return gesturePracticeData;
    }

    public String getGesturePracticeVideo() {
        return gesturePracticeVideo;
    }

    /**
     * The first cover image, or an empty string when there is none.
     */
    @NonNull
    public String getChiefCoverUrl() {
        if (coverImages == null || coverImages.isEmpty()) {
            return "";
        }
        return coverImages.get(0);
    }
}
