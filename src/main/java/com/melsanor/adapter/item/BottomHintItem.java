/*
 * Shows one line of hint text in a list row, taking the text from whatever object is bound to the
 * row.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;

public class BottomHintItem extends Item {
    public TextView hintView;

    public BottomHintItem(ViewGroup root) {
        super(R.layout.adapter_bottom_hint, root);
    }

    @Override
    protected void initViews() {
        hintView = itemView.findViewById(R.id.tv_hint);
    }

    @Override
    protected void onBindData(int position, Object data) {
        // A null item clears the hint; any other object is shown through its toString().
        hintView.setText(data == null ? "" : data.toString());
    }

    @Override
    protected void onInit(Context context) {
    }
}
