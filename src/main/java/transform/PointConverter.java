package transform;

import android.graphics.Point;

public class PointConverter {

    /**
     * Maps a point of a source area onto a target area of another size by scaling each axis.
     */
    public static Point convert(int x, int y, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return new Point(x, y);
        }
        return new Point(x * targetWidth / sourceWidth, y * targetHeight / sourceHeight);
    }
}
