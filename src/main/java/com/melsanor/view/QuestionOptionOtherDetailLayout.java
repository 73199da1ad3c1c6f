/*
 * Shows a list of OrderString entries as a vertical stack of item views, reusing rows across
 * calls. Children beyond the shown count are hidden, and missing ones are created and appended.
 * The items list holds the wrapper for the child at the same position, which stays true only while
 * children are added solely through setData.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melsanor.adapter.item.QuestionOptionOtherDetailItem;
import com.melsanor.model.OrderString;

import java.util.ArrayList;
import java.util.List;

public class QuestionOptionOtherDetailLayout extends LinearLayout {
    /**
     * -1 means no limit; any other value caps how many entries are shown.
     */
    private int maxShowCount = -1;
    private ArrayList<QuestionOptionOtherDetailItem> items = new ArrayList<>();

    public QuestionOptionOtherDetailLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public QuestionOptionOtherDetailLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public QuestionOptionOtherDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
    }

    public void setData(List<OrderString> others) {
        if (others == null) others = new ArrayList<>();

        int existCount = getChildCount();
        int showCount = others.size();
        if (maxShowCount != -1) {
            showCount = Math.min(maxShowCount, showCount);
        }

        // Surplus rows are hidden, not removed, so a later call with more entries can show them
        // again. With 5 children and 3 entries, children 3 and 4 become GONE.
        if (existCount - showCount > 0) {
            for (int i = showCount; i < existCount; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }

        for (int i = 0; i < showCount; i++) {
            OrderString other = others.get(i);
            QuestionOptionOtherDetailItem item;
            // A reused row may have been hidden by an earlier call, so it is made visible before
            // being rebound.
            if (existCount > i) {
                item = items.get(i);
                View view = getChildAt(i);
                view.setVisibility(VISIBLE);
            } else {
                item = new QuestionOptionOtherDetailItem(this);
                item.setSingleLine(true);
                items.add(item);
                addView(item.getItemView());
            }

            item.bind(i, other);
        }
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }
}
