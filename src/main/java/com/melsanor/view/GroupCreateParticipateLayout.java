/*
 * Shows up to four participation entries in a wrapping flexbox. Four item views are created once
 * and reused. setData filters and caps the input, binds items and toggles their visibility.
 * onMeasure sets every item's minimum width to about half the row so the entries fall into two
 * columns.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.GroupCreateElementParticipate;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;

public class GroupCreateParticipateLayout extends FlexboxLayout {

    public GroupCreateParticipateLayout(Context context) {
        super(context);
        initItems(context);
    }

    public GroupCreateParticipateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initItems(context);
    }

    public GroupCreateParticipateLayout(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems(context);
    }

    /**
     * These are the four items created in initItems, in display order.
     */
    private List<GroupCreateParticipateItem> items;

    @NonNull
    private GroupCreateParticipateItem addItem(Context context) {
        GroupCreateParticipateItem item = new GroupCreateParticipateItem(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Growth lets the items share any leftover width in their line.
        lp.setFlexGrow(1);
        addView(item, lp);
        return item;
    }

    private void initItems(Context context) {
        setFlexWrap(FlexWrap.WRAP);
        // The divider is drawn only between items, not at the edges.
        setShowDivider(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(context,
                R.drawable.drawable_divider_group_create_participate));

        items = new ArrayList<>();
        // This count of 4 must match the cap in setData.
        for (int index = 0; index < 4; index++) {
            items.add(addItem(context));
        }
    }

    private int lastMeasuredWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMeasured = getMeasuredWidth();

        // When the width is unchanged the minimum widths already fit, so the second measure is
        // skipped. lastMeasuredWidth starts at 0, so the first nonzero width always goes through.
        if (widthMeasured == lastMeasuredWidth) {
            return;
        }

        lastMeasuredWidth = widthMeasured;
        // Half of the width after a 10dp allowance for the divider. Example: 700px width with a
        // 30px divider gives (700 - 30) / 2 = 335px. The children are measured again below so
        // the new minimum width takes effect in the current pass.
        int minWidth = (widthMeasured - DensityUtil.dp2px(getContext(), 10)) / 2;

        for (GroupCreateParticipateItem item : items) {
            LayoutParams lp = (LayoutParams) item.getLayoutParams();
            // The minimum width is applied to all four items, hidden ones included.
            lp.setMinWidth(minWidth);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<GroupCreateElementParticipate> data) {
        List<GroupCreateElementParticipate> displayList = new ArrayList<>();

        if (data != null) {
            for (GroupCreateElementParticipate item : data) {
                // Null entries are skipped and do not count toward the four.
                if (item == null) {
                    continue;
                }

                displayList.add(item);
                // Stops at four, so any further entries are ignored.
                if (displayList.size() >= 4) {
                    break;
                }
            }
        }

        int showSize = displayList.size();

        for (int index = 0; index < items.size(); index++) {
            GroupCreateParticipateItem item = items.get(index);

            // Example: three non-null entries show items 0 to 2 and hide item 3. Null or empty
            // data hides all four.
            if (showSize > index) {
                item.setVisibility(VISIBLE);
                GroupCreateElementParticipate participate = displayList.get(index);
                item.bindSession(participate.session_type,
                        NumberUtil.parseInt(participate.total_user_count));
            } else {
                item.setVisibility(GONE);
            }
        }
    }
}
