/*
 * A RecyclerView list for dialog choices, with a vertical LinearLayoutManager and a CellAdapter
 * set in every constructor. getIndex reports NO_POSITION (-1) while selectedIndex is null.
 */
package com.melsanor.support.ui.dialog.item;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.support.ui.R;
import com.melsanor.widget.composite.cell.CellAdapter;

import app.density.DensityUtil;

public class DialogRadioGroup extends RecyclerView {

    private CellAdapter adapter;
    /**
     * Boxed Integer so that null can mean nothing is selected.
     */
    private Integer selectedIndex;

    public DialogRadioGroup(Context context) {
        super(context);
        initView(context);
    }

    public DialogRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DialogRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);

        // 设定内边距
        int padding = context.getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_margin) - DensityUtil.dpToPx(16.0F);
        // A zero or negative result leaves the padding unchanged, and only the start and end edges
        // are set.
        if(padding>0){
            setPaddingRelative(padding, 0, padding, 0);
        }
        adapter = new CellAdapter();
        setAdapter(adapter);
    }

    public int getIndex() {
        return selectedIndex == null ? NO_POSITION : selectedIndex;
    }
}
