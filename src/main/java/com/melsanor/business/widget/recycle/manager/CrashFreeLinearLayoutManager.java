package com.melsanor.business.widget.recycle.manager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException (an adapter changed without the matching notify): the layout pass
 * is skipped and logged instead of crashing; the next notify lays the list out again.
 */
public class CrashFreeLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CrashFreeLayoutManager";

    public CrashFreeLinearLayoutManager(Context context) {
        super(context);
    }

    public CrashFreeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // predictive animations are where stale positions usually surface
        return false;
    }
}
