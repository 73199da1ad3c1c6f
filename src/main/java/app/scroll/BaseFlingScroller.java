package app.scroll;

/**
 * Fling animation over a two-axis position; implementations wrap a platform scroller.
 */
public abstract class BaseFlingScroller
{
    /**
     * Advances the animation to now; without a computing scroller it only tells whether the fling runs.
     */
    public boolean computeScrollOffset()
    {
        return !isFinished();
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                               int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
