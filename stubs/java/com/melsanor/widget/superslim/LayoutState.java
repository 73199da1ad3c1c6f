// Stand-in for SuperSLiM's LayoutState (com.tonicartos:superslim, not served), adapted in this package:
// one layout pass's views, taken from a cache of detached views before the recycler.
package com.melsanor.widget.superslim;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutState {
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final RecyclerView.Recycler recycler;

    public LayoutState(RecyclerView.Recycler recycler) {
        this.recycler = recycler;
    }

    public void cacheView(int position, View view) {
        viewCache.put(position, view);
    }

    public void decacheView(int position) {
        viewCache.remove(position);
    }

    public ChildView getView(int position) {
        View cached = viewCache.get(position);
        return cached != null ? new ChildView(cached, true) : new ChildView(recycler.getViewForPosition(position), false);
    }

    public static class ChildView {
        public final View view;
        public final boolean wasCached;

        ChildView(View view, boolean wasCached) {
            this.view = view;
            this.wasCached = wasCached;
        }
    }
}
