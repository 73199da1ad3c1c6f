/*
 * Pairs a video URL with the ordered key frames of one gesture step, with the same lookup and
 * counting as the step list.
 */
package gesture2;

import java.util.List;

public class GestureStep {
    public final String videoUrl;
    public final List<GestureKeyFrame> keyFrames;

    public GestureStep(String videoUrl, List<GestureKeyFrame> keyFrames) {
        this.videoUrl = videoUrl;
        this.keyFrames = keyFrames;
    }

    /**
     * A null list or an index at or beyond the count returns null, e.g. index 2 of two frames.
     */
    public GestureKeyFrame getKeyFrame(int index) {
        if (keyFrames != null && keyFrames.size() > index) {
            return keyFrames.get(index);
        }
        return null;
    }

    public int getKeyFrameCount() {
        return keyFrames == null ? 0 : keyFrames.size();
    }

    /**
     * Labels itself Gesture and takes the count from getKeyFrameCount, so a null list prints a
     * count of 0.
     */
    @Override
    public String toString() {
        return "Gesture{" +
                "videoUrl='" + videoUrl + '\'' +
                ", keyFramesCount=" + getKeyFrameCount() +
                ", keyFrames=" + keyFrames +
                '}';
    }
}
