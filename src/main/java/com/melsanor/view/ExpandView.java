/*
 * Lays out session entries as a fixed grid. Each call to bindSessions clears the view, then
 * creates one horizontal row LinearLayout for every itemsPerRow entries and inflates a fixed-width
 * cell per entry into the current row. The gaps between cells are computed once per call from the
 * available width, so the first and last cell of a full row sit one standard margin from the
 * edges.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.model.ItemSessionBean;

import java.util.List;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.product.PlaceholderUtil;

/**
 * 预定义view[不滚动、表格布局]
 *
 */
public class ExpandView extends LinearLayout {

    /**
     * Cells per row, read from the expand_itemSize attribute with a default of 4. It decides where
     * rows break and how many gaps a row has.
     */
    private final int itemsPerRow;
    private final int itemWidth;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandView,
                defStyleAttr, 0);
        try {
            itemsPerRow = array.getInteger(R.styleable.ExpandView_expand_itemSize, 4);
        } finally {
            array.recycle();
        }

        // Every cell is a fixed 76dp wide, and the spacing formula in bindSessions assumes
        // itemsPerRow of these fit in one row.
        itemWidth = DensityUtil.dp2px(context, 76);
    }

    public void bindSessions(List<ItemSessionBean> sessions, OnClickListener onClickListener) {
        removeAllViews();
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        final Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Before the first layout pass the measured width is 0, so the screen width is used as the
        // row width instead.
        int totalWidth = getMeasuredWidth();
        if (totalWidth == 0) {
            totalWidth = ScreenUtil.getScreenWidth();
        }
        final int margin = context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
        // Worked example: a 1080px width, a 48px margin, 228px cells and 4 per row give (1080 - 96
        // - 912) / 3 = 24px between cells.
        final int space = (totalWidth - margin - margin - itemWidth * itemsPerRow) / (itemsPerRow
                - 1);
        int position = 0;
        LinearLayout parent = null;

        for (ItemSessionBean data : sessions) {
            // Positions 0, n, 2n and so on each start a new row, so parent is always set before
            // the addView calls below.
            if (position % itemsPerRow == 0) {
                parent = new LinearLayout(context);
                LayoutParams plp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parent.setLayoutParams(plp);

                this.addView(parent);
            }

            View v = inflater.inflate(R.layout.adapter_session_gridview_item, parent, false);
            // The view id is the session type, so one shared click listener can tell cells apart
            // by getId(). Entries of the same type get the same id.
            v.setId(data.getType());
            TextView text = v.findViewById(R.id.tv_type);
            text.setText(PlaceholderUtil.replaceAppName(getContext(), data.getName()));
            ElementIconView iconView = v.findViewById(R.id.iv_type);
            iconView.setType(data.getType());

            v.setOnClickListener(onClickListener);

            LayoutParams lp = new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first cell of a row gets the edge margin at its start.
            lp.setMarginStart((position % itemsPerRow == 0) ? margin : 0);
            int currPosition = position++;
            // The last cell of a row gets the edge margin at its end and every other cell gets the
            // gap, so a partly filled last row ends with a gap.
            lp.setMarginEnd((currPosition + 1) % itemsPerRow == 0 ? margin : space);

            parent.addView(v, lp);
        }

    }
}
