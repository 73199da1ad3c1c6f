/*
 * Stacks inflated child layouts vertically and hands each new child to a listener so it can be
 * bound. fillChildren repeats one layout id a given number of times and passes the ids to
 * setChildLayouts. setChildLayouts stores the ids, the count and the listener, then calls
 * inflateChildren. Inflation happens only while the layout has no children, so a second call
 * replaces the stored ids and listener but adds nothing.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalLayout extends LinearLayout {

    private int childCount;
    private ChildInflatedListener childListener;
    private int[] childLayoutIds;

    public VerticalLayout(Context context) {
        super(context);
    }

    public VerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each child is inflated against this layout so it gets matching layout params, but it is not
     * attached during inflation; addView attaches it. The listener receives each child's index
     * right after that child is added.
     */
    private synchronized void inflateChildren() {
        if (getChildCount() != 0 || childCount == 0 || childLayoutIds == null) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        setOrientation(VERTICAL);
        setBaselineAligned(false);

        for (int i = 0; i < childCount; i++) {
            View child = inflater.inflate(childLayoutIds[i], this, false);

            addView(child);
            if (childListener != null) {
                childListener.onChildInflated(i, child);
            }
        }
    }

    /**
     * A childCount of 0 gives an empty array, and inflateChildren then adds nothing.
     */
    public void fillChildren(int layoutId, int childCount, ChildInflatedListener listener) {
        int[] ids = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            ids[i] = layoutId;
        }

        setChildLayouts(ids, listener);
    }

    /**
     * A null array is ignored and leaves the stored state unchanged.
     */
    public void setChildLayouts(int[] layoutIds, ChildInflatedListener listener) {
        if (layoutIds == null) {
            return;
        }

        this.childLayoutIds = layoutIds;
        this.childCount = layoutIds.length;
        this.childListener = listener;

        inflateChildren();
    }

    public interface ChildInflatedListener {
        void onChildInflated(int index, View childRoot);
    }
}
