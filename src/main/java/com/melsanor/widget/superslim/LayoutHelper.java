/*
 * Base for placing grouped child views in a LayoutManager, where each group may hold header
 * children marked by isHeader. Subclasses supply the placement methods, which return space figures
 * from a LayoutState. The base class adds a child at either end of the attached list and scans the
 * attached children for a group's first or last non-header child and its decorated edge. It also
 * counts unmarked positions past a set of marked ones, and offers layout-params hooks that by
 * default change nothing.
 */
package com.melsanor.widget.superslim;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public abstract class LayoutHelper {

    protected LayoutManager layoutManager;

    public LayoutHelper(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract int layoutGroupStart(int anchor, ViewInfo view, LayoutState params);

    public abstract int layoutStart(int space, int groupStart, int anchor,
                                    ViewInfo viewInfo, LayoutState params);

    public abstract int layoutEnd(int space, int groupStart, int anchor,
                                  ViewInfo viewInfo, LayoutState params);

    public abstract int layoutChildStart(int spaceUsed, View view, ViewInfo viewInfo, LayoutState params);

    public abstract int layoutChildEnd(int spaceUsed, View view, ViewInfo viewInfo, LayoutState params);

    /**
     * Inserts at index 0 when laying out toward START, otherwise after the last attached child,
     * and returns that index. Index i is dropped from the state's cache before the view is
     * attached.
     */
    protected int addChildView(LayoutState.ChildView next, int i, LayoutManager.Direction direction,
                               LayoutState params) {
        int position = direction == LayoutManager.Direction.START ? 0 : layoutManager.getChildCount();
        params.decacheView(i);
        layoutManager.addView(next.view, position);
        return position;
    }

    public LayoutManager.LayoutParams createLayoutParams(Context context, AttributeSet attrs) {
        return new LayoutManager.LayoutParams(context, attrs);
    }

    /**
     * Hands the params back unchanged; a subclass can override this to convert or adjust them.
     */
    public LayoutManager.LayoutParams checkLayoutParams(LayoutManager.LayoutParams params) {
        return params;
    }

    public LayoutHelper attachInfo(ViewInfo viewInfo) {
        return this;
    }

    /**
     * Scans from the first attached child while children belong to grp. It returns the first
     * non-header child, or the very first child when skipDecorated is false. If only headers are
     * seen, it returns the last of them. It returns null when there are no children or the first
     * child is in another group.
     */
    public View findFirstView(int grp, boolean skipDecorated) {
        View viewAtEnd = null;
        int startIndex = 0;
        while (startIndex < layoutManager.getChildCount()) {
            View child = layoutManager.getChildAt(startIndex);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) child
                    .getLayoutParams();
            if (grp != lp.getGroupPosition()) {
                break;
            }
            if (!lp.isHeader || !skipDecorated) {
                return child;
            }
            viewAtEnd = child;
            startIndex++;
        }
        return viewAtEnd;
    }

    /**
     * From index start, skips this group's headers and returns the decorated top of its first
     * other child. The given top is returned when the group ends first or the list runs out.
     */
    public int findTopOfRange(int grp, int start, int top) {
        int startIndex = start;
        while (startIndex < layoutManager.getChildCount()) {
            View child = layoutManager.getChildAt(startIndex);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) child
                    .getLayoutParams();
            if (lp.getGroupPosition() == grp) {
                if (lp.isHeader) {
                    startIndex += 1;
                } else {
                    return layoutManager.getDecoratedTop(child);
                }
            } else {
                break;
            }
        }
        return top;
    }

    /**
     * Mirror of findFirstView, scanning back from the last child. Headers are always skipped, and
     * if the group has only headers at the end, the one with the lowest index is returned.
     */
    public View findLastView(int grp) {
        int start = layoutManager.getChildCount() - 1;
        View firstActiveViewAtEnd = null;
        while (start >= 0) {
            View child = layoutManager.getChildAt(start);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) child
                    .getLayoutParams();
            if (grp != lp.getGroupPosition()) {
                break;
            }
            if (!lp.isHeader) {
                return child;
            }
            firstActiveViewAtEnd = child;
            start--;
        }
        return firstActiveViewAtEnd;
    }

    /**
     * Backward mirror of findTopOfRange: skips headers down from start and falls back to the given
     * bottom.
     */
    public int findBottomOfRange(int grp, int start, int bottom) {
        int startIndex = start;
        while (startIndex >= 0) {
            View child = layoutManager.getChildAt(startIndex);
            LayoutManager.LayoutParams lp = (LayoutManager.LayoutParams) child
                    .getLayoutParams();
            if (lp.getGroupPosition() != grp) {
                break;
            }
            if (lp.isHeader) {
                startIndex--;
            } else {
                return layoutManager.getDecoratedBottom(child);
            }
        }
        return bottom;
    }

    // Walks forward from startPos until every marked position has been passed,
    // counting the unmarked positions on the way.
    public int countForward(int startPos, SparseArray<Boolean> decoratedChildren) {
        int found = 0;
        int count = 0;
        for (int pos = startPos; found < decoratedChildren.size(); pos++) {
            if (decoratedChildren.get(pos, false)) {
                found++;
            } else {
                count++;
            }
        }
        return count;
    }

    // Same as countForward, walking backward from startPos.
    public int countBackward(int startPos, SparseArray<Boolean> decoratedChildren) {
        int found = 0;
        int count = 0;

        for (int pos = startPos; found < decoratedChildren.size(); pos--) {
            if (decoratedChildren.get(pos, false)) {
                found++;
            } else {
                count++;
            }
        }
        return count;
    }

}
