package kl;

import android.graphics.PointF;

import java.util.List;

/**
 * A pose to hold: its key points (at most 17), the disparity score that counts as reached, and the
 * time allowed in milliseconds.
 */
public class PoseTemplate {
    public List<PointF> points;
    public float threshold;
    public long timeout;
}
