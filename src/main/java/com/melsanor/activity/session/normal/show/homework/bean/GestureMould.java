/*
 * Serializable holder for a gesture template. It has a video string and a list of frames; each
 * frame has a during value, a threshold, and a list of points in which every point is itself a
 * list of floats. The getters and setters store and return the lists exactly as given, with no
 * copying or checks. toString prints every field for logging.
 */
package com.melsanor.activity.session.normal.show.homework.bean;

import java.io.Serializable;
import java.util.List;

public class GestureMould implements Serializable {
    private List<FramesBean> frames;
    private String video;

    public List<FramesBean> getFrames() {
        return frames;
    }

    public String getVideo() {
        return video;
    }

    public void setFrames(List<FramesBean> frames) {
        this.frames = frames;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        return "GestureMould{" +
                "video='" + video + '\'' +
                ", frames=" + frames +
                '}';
    }

    /**
     * One frame of the template. The two floats stay 0 and points stays null until they are set.
     */
    public static class FramesBean implements Serializable{
        private float during;
        private float threshold;
        private List<List<Float>> points;

        public float getDuring() {
            return during;
        }

        public List<List<Float>> getPoints() {
            return points;
        }

        public float getThreshold() {
            return threshold;
        }

        public void setDuring(float during) {
            this.during = during;
        }

        public void setPoints(List<List<Float>> points) {
            this.points = points;
        }

        public void setThreshold(float threshold) {
            this.threshold = threshold;
        }

        @Override
        public String toString() {
            return "FramesBean{" +
                    "during=" + during +
                    ", threshold=" + threshold +
                    ", points=" + points +
                    '}';
        }
    }


}
