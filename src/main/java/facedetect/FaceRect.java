package facedetect;

import java.io.Serializable;

/**
 * One detected box (face, eye, mouth or head) in view coordinates, with the colours it is drawn
 * in: each edge fades from startColor (the line colour, mostly transparent) to color, and the
 * corners get dots in cornerColor.
 */
public class FaceRect implements Serializable {
    public final int color;
    public final int startColor;
    public final int cornerColor;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FaceRect(int color, int cornerColor, float left, float top, float right, float bottom) {
        this.color = color;
        this.startColor = (color & 0x00FFFFFF) | 0x33000000;
        this.cornerColor = cornerColor;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
