/*
 * Adds a group action listener and a paging layout reference to the searchable list adapter, and
 * registers each instance with the default EventBus when it is built.
 */
package com.melsanor.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseGroupAdapter<T> extends BaseSearchAdapter<T> {

    protected PageRecyclerLayout pageLayout2;
    protected GroupListener listener;

    public BaseGroupAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        // Because registration happens in the constructor, subclasses need @Subscribe methods, or
        // EventBus rejects the object.
        EventBus.getDefault().register(this);
    }

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }

    public void setPageLayout(PageRecyclerLayout pageLayout) {
        this.pageLayout2 = pageLayout;
    }

    public interface GroupListener {
        void onGroupAction();
    }
}
