/*
 * Pairs a gesture's data with its key frame steps, which are attached later through setKeyFrames
 * or the public field. describe and toString produce log text, printing a placeholder in place of
 * the frame count while no key frames are set.
 */
package app.gesture2;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import gesture2.GestureStep;

/**
 * 手势识别包
 */
public class GesturePackage {

    /**
     * Required at construction and never replaced; both text methods read its id.
     */
    public final GestureData gesture;
    /**
     * Null until set, and either text method then shows the placeholder string.
     */
    public GestureStep keyFrames;

    public GesturePackage(@NonNull GestureData gesture) {
        this.gesture = gesture;
    }

    @NonNull
    public String describe() {
        return "[id=" + gesture.getId() + ",KF=" + (keyFrames == null ? "gesture == null" : keyFrames.getKeyFrameCount() + "]");
    }

    public void setKeyFrames(GestureStep keyFrames) {
        this.keyFrames = keyFrames;
    }

    @Override
    public String toString() {
        return "PracticePackage{" +
                "id=" + gesture.getId() +
                ", name=" + gesture.getName() +
                ", keyFramesCount=" + (keyFrames == null ? "gesture == null" : keyFrames.getKeyFrameCount()) +
                "}";
    }
}
