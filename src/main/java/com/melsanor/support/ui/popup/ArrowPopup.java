/*
 * A popup menu with an arrow background, built on PopupItemMenu and customised through overrides
 * for item creation, width, dividers and item backgrounds. After each height refresh it restyles
 * the visible items by position, so the first, last, middle or lone item gets a matching shape. A
 * divider is drawn between neighbouring items.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import com.library.util.RtlUtil;
import com.melsanor.support.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ArrowPopup extends PopupItemMenu {

    public ArrowPopup(Context context) {
        // The arrow background goes through RtlUtil.autoMirror before it reaches the base
        // constructor.
        super(context, RtlUtil.autoMirror(ContextCompat.getDrawable(context, R.drawable.bg_popup_arrow)), 0);
    }

    @Override
    protected int computeWidth(PopupItem item, ViewGroup.LayoutParams layoutParams) {
        return Math.min(DensityUtil.dip2px(context, 280), Math.max(layoutParams.width, item.getRealWidth() + 25));
    }

    @Override
    protected void refreshHeight() {
        // Backgrounds are set after the base refresh, so they replace any background an item set
        // earlier, including PopupItem's default and checked backgrounds.
        super.refreshHeight();
        updateItemBackgrounds();
    }

    /**
     * 更新所有子项的背景
     */
    private void updateItemBackgrounds() {
        if (itemContainer == null) {
            return;
        }

        // Hidden items are skipped so the top and bottom shapes land on the items actually shown.
        // Every child is cast to PopupItem, so the container must hold only those.
        List<PopupItem> visibleItems = new ArrayList<>();
        int childCount = itemContainer.getChildCount();

        // 收集可见的子项
        for (int i = 0; i < childCount; i++) {
            PopupItem item = (PopupItem) itemContainer.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) {
                visibleItems.add(item);
            }
        }

        int visibleCount = visibleItems.size();
        for (int j = 0; j < visibleCount; j++) {
            PopupItem item = visibleItems.get(j);
            // 确定背景资源
            if (j == 0 && j == visibleCount - 1) {
                // 唯一子项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_whole);
            } else if (j == 0) {
                // 第一个可见子项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_top);
            } else if (j == visibleCount - 1) {
                // 最后一个可见子项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_bottom);
            } else {
                // 中间项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_center);
            }
        }


    }

    @Override
    protected PopupItem createItem(Drawable icon, String text, String sideText) {
        // Items are centred, not checkable and at least 142dp wide, with 14-size text.
        Resources res = context.getResources();
        PopupItem popupItem = new PopupItem(context,
                Gravity.CENTER,
                Gravity.CENTER,
                res.getDimensionPixelSize(R.dimen.spacing_small),
                res.getColor(R.color.Text1),
                res.getDimensionPixelSize(R.dimen.font_size_14),
                false,
                icon, text, sideText);
        popupItem.setMinWidth(DensityUtil.dip2px(context, 142));
        return popupItem;
    }


    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Dividers are drawn only between items, not before the first or after the last.
        itemContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        itemContainer.setDividerPadding(context.getResources().
                getDimensionPixelSize(R.dimen.spacing_small));

        itemContainer.setDividerDrawable(context.getResources().
                getDrawable(R.drawable.drawable_divider_horizontal_hh));
    }

}
