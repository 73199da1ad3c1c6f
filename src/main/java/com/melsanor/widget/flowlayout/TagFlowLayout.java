/*
 * Shows one child view per adapter item, in adapter order, and keeps the children in step with the
 * adapter. setAdapter unhooks the old adapter's change listener, registers rebuild on the new one
 * and rebuilds at once. Each later data change clears all children and asks the adapter again for
 * every position.
 */
package com.melsanor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} whose children are the views of a {@link TagAdapter}, rebuilt whenever the
 * adapter's items change.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null clears the layout and leaves no listener registered, so no adapter can rebuild
     * it afterwards.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this::rebuild);
        }
        rebuild();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    private void rebuild() {
        // Children are cleared first, so a rebuild never keeps views from the previous data.
        removeAllViews();
        if (adapter != null) {
            addViews(adapter);
        }
    }

    /**
     * A null view from getView skips that position, so the child count can be lower than getCount.
     */
    private <T> void addViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            if (view != null) {
                addView(view);
            }
        }
    }
}
