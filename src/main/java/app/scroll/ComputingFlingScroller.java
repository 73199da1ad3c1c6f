/*
 * Fling scroller whose computeScrollOffset advances the wrapped OverScroller, so getCurrX and
 * getCurrY move between calls.
 */
package app.scroll;

import android.content.Context;

public class ComputingFlingScroller extends FlingScroller
{
    public ComputingFlingScroller(Context context)
    {
        super(context);
    }

    @Override
    public boolean computeScrollOffset()
    {
        return scroller.computeScrollOffset();
    }
}
