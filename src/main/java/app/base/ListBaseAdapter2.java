/*
 * Backs a ListView adapter with a replaceable list: count, item and id come from dataList. setData
 * swaps the list and redraws, refresh redraws after in-place edits, and subclasses build the rows
 * in getView.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list; subclasses build the rows in getView.
 */
public abstract class ListBaseAdapter2<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected List<T> dataList;

    public ListBaseAdapter2(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = list != null ? list : new ArrayList<>();
    }

    public void setData(List<T> list) {
        // Null becomes an empty list, as in the constructor, so getCount never throws on it.
        this.dataList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * For edits made in place to the held list, which is the caller's own list, not a copy.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
