package praise;

import android.graphics.Canvas;

/**
 * Holds the praise items on screen and draws them frame by frame.
 */
public interface PraiseRenderer {

    /** False when the item is refused (not started, or too many on screen). */
    boolean add(PraiseItem item);

    /** Draws one frame and drops the items that have finished. */
    void draw(Canvas canvas);

    void clear();

    void start();

    void stop();
}
