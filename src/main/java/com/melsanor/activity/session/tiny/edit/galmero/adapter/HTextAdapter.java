/*
 * Shows a list of HTextBean items as rows of the ai_htext_item layout. Each row puts the item's
 * text in a StrokeText and passes the item's selection flag to that view. setData swaps in a new
 * list and redraws every row.
 */
package com.melsanor.activity.session.tiny.edit.galmero.adapter;

import android.content.Context;

import com.library.adapter.ListBaseAdapter;
import com.library.adapter.SuperViewHolder;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.bean.HTextBean;
import com.melsanor.support.ui.text.StrokeText;

import java.util.List;

/**
 * describe: h text adapter
 */
public class HTextAdapter extends ListBaseAdapter<HTextBean> {

    public HTextAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai_htext_item;
    }

    @Override
    public void bindItemView(SuperViewHolder holder, int position) {
        // Expects position to be within the current items, so setData must have filled the list
        // before rows are bound.
        HTextBean item = getItems().get(position);
        StrokeText tvText = (StrokeText) holder.getView(R.id.tv_text);
        tvText.setText(item.getText());
        tvText.setSelect(item.isSelect());
    }

    public void setData(List<HTextBean> list) {
        // The list is cleared before the new elements are added, so earlier items never linger
        // behind the new ones.
        this.getItems().clear();
        this.getItems().addAll(list);
        notifyDataSetChanged();
    }
}
