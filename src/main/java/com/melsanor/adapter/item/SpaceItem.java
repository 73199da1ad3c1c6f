/*
 * Acts as an empty spacer row with no data. Its height is the spacing_huge dimension unless
 * setHeight gives a positive pixel value.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.adapter.item.base.Item;
import com.melsanor.support.ui.R;

public class SpaceItem extends Item {

    private int spacingHeight;

    public SpaceItem(ViewGroup parent) {
        // A plain View has no layout params yet, so applyHeight creates them.
        super(new View(parent.getContext()));

        applyHeight();
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A height of 0 or less, including the starting 0, falls back to spacing_huge.
        int height = spacingHeight > 0 ? spacingHeight : activity.getResources().getDimensionPixelSize(R.dimen.spacing_huge);
        if (params == null) {
            // New params use RecyclerView's type, full width, so the row can be laid out in a
            // RecyclerView.
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // Setting the params again is needed for a height change on existing params to be laid
        // out.
        itemView.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onInit(Context context) {
    }

    @Override
    protected void onBindData(int position, Object data) {
    }

    public void setHeight(int height) {
        spacingHeight = height;
        applyHeight();
    }

}
