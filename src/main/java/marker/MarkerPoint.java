package marker;

/**
 * A marker position on the timeline canvas.
 */
public class MarkerPoint {
    public float x;
    public float y;
}
