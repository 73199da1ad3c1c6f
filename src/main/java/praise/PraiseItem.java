package praise;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One floating praise icon: it rises from the bottom edge to the top along a cubic curve
 * (horizontal points given as fractions of the width), grows in at the start and fades out.
 */
public class PraiseItem {

    private final Drawable drawable;
    private final int size;
    private final float startX;
    private final float control1X;
    private final float control2X;
    private final float endX;
    private final long duration;
    private long startTime = -1;

    public PraiseItem(Drawable drawable, int size, float startX, float control1X, float control2X, float endX, long duration) {
        this.drawable = drawable;
        this.size = size;
        this.startX = startX;
        this.control1X = control1X;
        this.control2X = control2X;
        this.endX = endX;
        this.duration = duration;
    }

    /**
     * Draws the icon where it is at the given time; false once its animation is over.
     */
    public boolean draw(Canvas canvas, long now) {
        if (startTime < 0) {
            startTime = now;
        }
        float t = (now - startTime) / (float) duration;
        if (t >= 1f) {
            return false;
        }
        float u = 1f - t;
        float xFraction = u * u * u * startX + 3 * u * u * t * control1X + 3 * u * t * t * control2X + t * t * t * endX;
        float scale = t < 0.2f ? 0.5f + t * 2.5f : 1f;
        int half = (int) (size * scale / 2);
        int cx = (int) (xFraction * canvas.getWidth());
        int cy = (int) (canvas.getHeight() - half - t * (canvas.getHeight() - 2 * half));
        drawable.setBounds(cx - half, cy - half, cx + half, cy + half);
        drawable.setAlpha((int) (255 * u));
        drawable.draw(canvas);
        return true;
    }
}
