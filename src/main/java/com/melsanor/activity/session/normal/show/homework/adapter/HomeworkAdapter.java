/*
 * Shared base for homework list adapters. It holds the display settings that subclasses read when
 * they build cards: show mode, graded flag, last-item flag, element data and account provider. The
 * setters only store values. bindItem applies the element data and the divider on every bind, and
 * binds the data entry into the row.
 */
package com.melsanor.activity.session.normal.show.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.activity.session.normal.show.ElementShowBaseAdapter;
import com.melsanor.adapter.item.HomeworkShowItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;

public abstract class HomeworkAdapter extends ElementShowBaseAdapter<HomeworkItemBean> {

    protected int showMode;
    protected boolean graded;
    protected boolean lastItemShown;
    protected ElementDataBean elementData;
    protected HomeworkShowItem.AccountProvider listener;

    public HomeworkAdapter(BaseActivity activity, RecyclerView recyclerView, ElementShowBaseAdapter.HeadLayoutListener listener, AloneRecycleViewAdapter.LoadMoreListener loadMoreListener) {
        super(activity, recyclerView, listener, loadMoreListener);
    }

    public void setElementData(ElementDataBean elementData) {
        this.elementData = elementData;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setGraded(boolean graded) {
        this.graded = graded;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Only rows of view type -12 whose holder is an Item get bound. Any other row is left as
        // it was created.
        int viewType = getDataItemViewType(position);
        if (-12 != viewType) {
            return;
        }
        if (!(holder instanceof Item)) {
            return;
        }

        if (holder instanceof HomeworkShowItem) {
            HomeworkShowItem item = (HomeworkShowItem) holder;
            item.setElementData(elementData);
            // The divider is hidden only at position getItemCount() - 2. Example: with 10 rows,
            // only position 8 has no divider.
            item.setDividerVisible(position != getItemCount() - 2);
        }

        Item item = (Item) holder;
        // The adapter position is mapped to an index in dataList through getDataPosition before
        // binding.
        item.bind(position , dataList.get(getDataPosition(position)));
    }

    public void setLastItemShown(boolean lastItemShown) {
        this.lastItemShown = lastItemShown;
    }

    public void setListener(HomeworkShowItem.AccountProvider listener) {
        this.listener = listener;
    }
}
