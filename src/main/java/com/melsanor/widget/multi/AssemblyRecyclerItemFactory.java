/*
 * Base for factories that each build one kind of RecyclerView row. isForData picks the factory for
 * a data object, and createItem wraps the subclass's newItem. When fullSpan is set and the row's
 * params belong to a staggered grid, createItem marks them full-span so the row stretches across
 * every column.
 */
package com.melsanor.widget.multi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class AssemblyRecyclerItemFactory<ITEM extends AssemblyRecyclerItem> {

    private boolean fullSpan;
    private int spanSize;
    private int defaultSpanSize = 1;

    public abstract ITEM newItem(ViewGroup parent);

    public abstract boolean isForData(Object data);

    protected ITEM createItem(ViewGroup parent) {

        ITEM item = newItem(parent);

        if (fullSpan) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getItemView().getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
                p.setFullSpan(true);
                item.getItemView().setLayoutParams(params);
            }
        }

        return item;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
