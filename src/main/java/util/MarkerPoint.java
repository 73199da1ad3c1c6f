package util;

/**
 * A touch position along the timeline: value is the coordinate along its axis, y the other one.
 */
public class MarkerPoint {
    public float value;
    public float y;

    public static MarkerPoint of(float value, float y) {
        MarkerPoint point = new MarkerPoint();
        point.value = value;
        point.y = y;
        return point;
    }
}
