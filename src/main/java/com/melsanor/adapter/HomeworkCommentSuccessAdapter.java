/*
 * Shows homework items as read-only rows: every row is a HomeworkShowItem created with its action
 * menu and video retry hidden and given the element setup passed to the constructor. Binding hands
 * the position and bean to the row's own bind method. Each setData call also hides the base
 * adapter's footer.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.adapter.item.HomeworkShowItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 阅卷成功FB提交-列表适配器
 */
public class HomeworkCommentSuccessAdapter extends BaseRecyclerViewAdapter<HomeworkItemBean> {

    private final ElementSetupBean elementSetup;

    public HomeworkCommentSuccessAdapter(BaseActivity activity, RecyclerView recyclerView, final ElementSetupBean elementSetup) {
        super(activity, recyclerView);
        this.elementSetup = elementSetup;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement Item are left unbound.
        if (holder instanceof Item) {
            HomeworkItemBean homework = dataList.get(position);
            ((Item) holder).bind(position, homework);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        HomeworkShowItem item = new HomeworkShowItem(parent);
        // These settings are the same for every row, so they are applied once at creation rather
        // than on each bind.
        item.setShowActionMenu(false);
        item.setVideoRetryShown(false);
        item.setElementSetup(elementSetup);
        return item;
    }

    @Override
    public void setData(List<HomeworkItemBean> data) {
        super.setData(data);
        // Runs after the base setData, so the footer is hidden whatever that call did with it.
        hideFooter();
    }
}
