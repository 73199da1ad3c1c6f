/*
 * Selectable, paged list of elements: every page goes through filterValidElements, which drops
 * drafts and a fixed set of type codes, and tapping a row toggles it in selectedItems and asks the
 * host ElementSelectActivity to refresh its total. setData replaces the list and appendData adds
 * to it. Both set the footer from the raw page size, then call onReady again when a full page kept
 * fewer than 10 items. selectAll copies every loaded item into the selection.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.live.ElementSelectActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ElementSelectAdapter extends BaseRecyclerViewAdapter<ElementDataBean> {

    /**
     * Membership is tested with contains and remove, so it depends on ElementDataBean equality.
     */
    private List<ElementDataBean> selectedItems = new ArrayList<>();

    public ElementSelectAdapter(ElementSelectActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    // 跳过草稿和不可选的元素类型
    @NonNull
    private List<ElementDataBean> filterValidElements(List<ElementDataBean> list) {
        List<ElementDataBean> elementDataList = new ArrayList<>();
        if (list != null) {
            for (ElementDataBean elementData : list) {
                if (elementData.isDraft()) {
                    continue;
                }
                // These type codes are never listed; every other non-draft element is kept, and a
                // null input gives an empty list.
                switch (elementData.type) {
                    case 12:
                    case 16:
                    case 17:
                    case 18:
                    case 20:
                    case 22:
                        break;
                    default:
                        elementDataList.add(elementData);
                        break;
                }
            }
        }
        return elementDataList;
    }

    @Override
    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ElementDataBean item = dataList.get(position);
        if (item == null){
            return;
        }
        ElementViewHolder elementViewHolder = ((ElementViewHolder)holder);
        elementViewHolder.iconView.setType(item.type);
        if (!TextUtils.isEmpty(item.title)) {
            // Numbering follows the position in the filtered list, so the first kept item reads
            // "1. title" even if earlier raw items were dropped.
            elementViewHolder.titleView.setText((position + 1) + ". " + item.title);
        } else {
            elementViewHolder.titleView.setText("");
        }
        // The icon is reset on every bind of a non-null item, so a recycled row does not show
        // another item's selection state.
        elementViewHolder.selectIcon.setImageResource(selectedItems.contains(item) ? R.drawable.ic_select_circle_on : R.drawable.ic_select_circle_off);
        holder.itemView.setOnClickListener(new SelectItemClickListener(item));
    }

    private class SelectItemClickListener implements View.OnClickListener {

        private ElementDataBean bean;

        public SelectItemClickListener(ElementDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Only the tapped row's icon is updated in place rather than rebinding the list, then
            // the host activity is told to refresh its total.
            if (selectedItems.contains(bean)) {
                selectedItems.remove(bean);
                ImageView iv_select = v.findViewById(R.id.iv_select);
                iv_select.setImageResource(R.drawable.ic_select_circle_off);
            } else {
                selectedItems.add(bean);
                ImageView iv_select = v.findViewById(R.id.iv_select);
                iv_select.setImageResource(R.drawable.ic_select_circle_on);
            }
            ((ElementSelectActivity)activity).refreshTotalCount();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_element_select, parent, false);
        return new ElementViewHolder(view);
    }

    @Override
    public void setData(List<ElementDataBean> list) {
        // Footer and paging decisions use the raw response size, while dataList holds only
        // filtered items. Example with pageSize 20: a response of 20 that keeps 15 sets footer 0
        // and stops, since 15 is at least 10; if it keeps only 4, hasMore stays true and onReady
        // runs.
        List<ElementDataBean> elementDataList = filterValidElements(list);
        List<ElementDataBean> responseList = list == null ? new ArrayList<>() : list;
        dataList = elementDataList;

        boolean hasMore = true;
        int dataCount = responseList.size();
        if (dataCount == 0) {
            setFooterState(3, false);
            hasMore = false;
        } else if (pageSize == 0 ? dataCount < 5 : dataCount < pageSize) {
            setFooterState(2, false);
            hasMore = false;
        } else {
            setFooterState(0, false);
            if (dataList.size() >= 10) {
                hasMore = false;
            }
        }
        notifyDataSetChanged();
        ((ElementSelectActivity) activity).updateSelectAllVisibility();

        // 过滤后剩余太少时继续加载下一页
        if (hasMore) {
            onReady();
        }
    }

    @Override
    public void appendData(List<ElementDataBean> list) {
        // The local dataList is the filtered batch and shadows the field; this.dataList is the
        // full list.
        List<ElementDataBean> dataList = filterValidElements(list);

        // An empty or null page ends paging without touching the list.
        if (list == null || list.isEmpty()) {
            setFooterState(2, false);
            return;
        }
        boolean hasMore = true;
        // Taken before addAll, so the inserted range starts where the old items ended.
        int oldCount = getItemCount() - 1;
        this.dataList.addAll(dataList);
        // Unlike setData, a pageSize of 0 never ends paging here, and the 10-item check looks at
        // this filtered batch rather than the whole list.
        if (pageSize != 0 && list.size() < pageSize) {
            setFooterState(2, false);
            hasMore = false;
        } else {
            setFooterState(0, true);
            if (dataList.size() >= 10) {
                hasMore = false;
            }
        }
        notifyItemRangeInserted(oldCount, dataList.size());
        ((ElementSelectActivity) activity).updateSelectAllVisibility();

        if (hasMore) {
            onReady();
        }
    }

    public int getSelectedCount() {
        return selectedItems == null ? 0 : selectedItems.size();
    }

    /**
     * Returns the live list, so callers see the adapter's selection and can change it.
     */
    public List<ElementDataBean> getSelectedItems() {
        return selectedItems;
    }

    public void selectAll() {
        // Clearing first keeps the selection free of duplicates and of items that are no longer
        // loaded.
        selectedItems.clear();
        selectedItems.addAll(dataList);
        notifyDataSetChanged();
    }

    public static class ElementViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectIcon;
        public TextView titleView;
        public ElementIconView iconView;

        public ElementViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
