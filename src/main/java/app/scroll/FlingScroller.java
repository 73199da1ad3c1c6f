/*
 * Adapts an Android OverScroller to the BaseFlingScroller methods. fling, forceFinished and the
 * position and finished queries each delegate straight to the one scroller created from the given
 * Context. Positions change only when the OverScroller's computeScrollOffset runs, and the
 * protected field lets subclasses such as ComputingFlingScroller drive that.
 */
package app.scroll;

import android.content.Context;
import android.widget.OverScroller;

public class FlingScroller extends BaseFlingScroller
{
    protected final OverScroller scroller;
    private boolean fling = false;

    public FlingScroller(Context context)
    {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX,
                      int overY)
    {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished)
    {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX()
    {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY()
    {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished()
    {
        return scroller.isFinished();
    }
}
