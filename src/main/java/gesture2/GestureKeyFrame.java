/*
 * Holds one gesture key frame: the points to match, the allowed error and a timeout, all fixed at
 * construction. The points list is stored as passed in, so later changes to the caller's list show
 * through. A null list prints with a count of 0.
 */
package gesture2;

import android.graphics.PointF;

import java.util.List;

public class GestureKeyFrame {
    /**关键点集合*/
    public final List<PointF> points;
    /**关键帧判定的误差值*/
    public final float threshold;
    /**关键帧超时时间*/
    public final long overTime;

    public GestureKeyFrame(List<PointF> points, float threshold, long overTime) {
        this.points = points;
        this.threshold = threshold;
        this.overTime = overTime;
    }

    @Override
    public String toString() {
        return "GestureKeyFrame{" +
                "pointsCount=" + (points == null ? 0 : points.size()) +
                ", points=" + points +
                ", threshold=" + threshold +
                ", overTime=" + overTime +
                '}';
    }
}
