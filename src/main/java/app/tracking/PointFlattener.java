/*
 * Converts between point lists and a flat float array that holds up to 17 points, three floats per
 * point: x, y and a third value.
 */
package app.tracking;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pose.KeyPoint;

public class PointFlattener {
    /**
     * 坐标扁平化
     * */
    public static float[] flattenPoints(@NonNull List<PointF> points) {
        // Fixed at 51 (17 × 3). Missing points leave zeros, points beyond 17 are dropped, and the
        // third slot is always set to 1.
        float[] result = new float[51];
        if (!points.isEmpty()) {
            for (int i = 0; i < Math.min(17, points.size()); i++) {
                // 0,1,2
                // 3,4,5
                // 6,7,8
                result[3 * i + 0] = points.get(i).x;
                result[3 * i + 1] = points.get(i).y;
                result[3 * i + 2] = 1;
            }
        }
        return result;
    }

    public static List<KeyPoint> unflattenPoints(float[] arr) {
        List<KeyPoint> result = new ArrayList<>();
        // 每个点占 3 个数值
        for (int i = 0; i < Math.min(arr.length / 3, 17); i++) {
            result.add(new KeyPoint(arr[3 * i + 0], arr[3 * i + 1], arr[3 * i + 2]));
        }
        return result;
    }

}
