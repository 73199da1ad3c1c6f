/*
 * Lists the elements found by a search inside one group, with each row built as a
 * GroupElementOuterItem that receives this adapter as its GroupDataProvider. As that provider the
 * adapter answers with the owning group, the multi-select setting, and student mode, which is on
 * only when a group is set and reports isStudent; isStudent gives the same answer. bindItem hands
 * the search keyword and highlight color to the row before binding the element at that position,
 * and getData exposes the list converted through GroupElement.valuesOf.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.adapter.item.group.GroupElementBaseItem;
import com.melsanor.adapter.item.group.GroupElementOuterItem;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.model.GroupData;

import java.util.List;

import app.adapter.GroupDataProvider;

public class GroupElementSearchAdapter extends BaseSearchAdapter<ElementDataBean> implements GroupDataProvider {

    protected OnSelectListener listener;

    private final boolean multiSelect;
    /**
     * 所属分组信息
     */
    private final GroupData group;

    public GroupElementSearchAdapter(BaseActivity activity, RecyclerView recyclerView, boolean multiSelect, GroupData group) {
        super(activity, recyclerView);
        this.multiSelect = multiSelect;
        this.group = group;
    }

    @Override
    public GroupData getGroupData() {
        return group;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** The search opens from a course, not from the explore page. */
    @Override
    public boolean isFromExplorePage() {
        return false;
    }

    /** The course as its learners see it. */
    @Override
    public boolean isStudentMode() {
        return group != null && group.isStudent();
    }

    @Override
    public boolean isStudent() {
        return isStudentMode();
    }

    // region RecyclerView.Adapter

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left unbound; keyword and color are set before bind so they
        // are in place when the row binds.
        if (!(holder instanceof GroupElementBaseItem)) {
            return;
        }

        GroupElementBaseItem baseItem = (GroupElementBaseItem) holder;
        baseItem.setKeyword(highlightColor, keyword);
        baseItem.bind(position, dataList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new GroupElementOuterItem(parent, this);
    }

    // endregion RecyclerView.Adapter


    @Override
    public List<GroupElement> getData() {
        return GroupElement.valuesOf(dataList);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; setOnSelectListener only stores the listener in the protected field.
     */
    public interface OnSelectListener {

    }

}
