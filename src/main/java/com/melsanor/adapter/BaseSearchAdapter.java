/*
 * Base list adapter that stores a search keyword and a highlight colour for subclasses to use when
 * they bind rows.
 */
package com.melsanor.adapter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.support.ui.R;

public abstract class BaseSearchAdapter<T> extends BaseRecyclerViewAdapter<T> {

    protected boolean searching;
    protected String keyword;
    protected int highlightColor;

    public BaseSearchAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    public void search(String keyword) {
        this.searching = true;
        // The colour is loaded from the primary colour resource only on the first search. A value
        // of 0 means it has not been loaded yet.
        if (highlightColor == 0) {
            highlightColor = ContextCompat.getColor(activity, R.color.primary);
        }
        this.keyword = keyword;
    }
}
