/*
 * Converts a flat float array into KeyPoint objects, taking the values in array order.
 */
package gesture.sampling;

import androidx.annotation.NonNull;

import pose.KeyPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 将扁平的float数组解析为KeyPoint列表，每3个值为一个点，最多17个点
 */
public class PointListParser {

    @NonNull
    public List<KeyPoint> parsePoints(@NonNull float[] points) {
        List<KeyPoint> keyPoints = new ArrayList<>();
        // Values that do not fill a whole triple are dropped: 8 floats give 2 points.
        for (int i = 0; i < Math.min(points.length / 3, 17); i++) {
            int base = i * 3;
            // Within each triple (a, b, c) the first two values are swapped, so KeyPoint receives
            // b, a, c.
            keyPoints.add(new KeyPoint(points[base + 1], points[base], points[base + 2]));
        }
        return keyPoints;
    }
}
