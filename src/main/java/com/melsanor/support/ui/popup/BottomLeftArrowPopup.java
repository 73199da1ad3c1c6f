/*
 * A popup menu whose arrow sits at its bottom-left, shown above an anchor view. It uses the same
 * width rule and position-based item backgrounds as the arrow popup, with its own shapes for the
 * top, bottom and lone items, larger text and a smaller minimum width. showAtWithOffset refreshes
 * the height and backgrounds, scrolls to the top, measures the content and places the popup so its
 * bottom-left lies just above the anchor's top-left. showAnchored routes through it with no
 * offset.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BottomLeftArrowPopup extends PopupItemMenu {

    public BottomLeftArrowPopup(Context context) {
        super(context, ContextCompat.getDrawable(context, R.drawable.bg_popup_arrow_bottom_left), 0);
    }

    @Override
    protected int computeWidth(PopupItem item, ViewGroup.LayoutParams layoutParams) {
        // Larger of the layout width and the item width plus 25px, capped at 280dp.
        return Math.min(DensityUtil.dip2px(context, 280), Math.max(layoutParams.width, item.getRealWidth() + 25));
    }

    @Override
    protected void refreshHeight() {
        super.refreshHeight();
        // Backgrounds are applied after the base refresh, so they replace any background an item
        // set before.
        updateItemBackgrounds();
    }

    /**
     * 更新所有子项的背景
     */
    private void updateItemBackgrounds() {
        if (itemContainer == null) {
            return;
        }

        // Only visible items count, and each child is cast to PopupItem.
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
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_whole_dp2);
            } else if (j == 0) {
                // 第一个可见子项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_top_dp2);
            } else if (j == visibleCount - 1) {
                // 最后一个可见子项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_bottom_dp2);
            } else {
                // 中间项
                item.setBackgroundResource(R.drawable.bg_arrow_popup_item_center);
            }
        }


    }

    /**
     * 显示弹出窗口
     *
     * @param anchor 锚点视图
     */
    public void showAtWithOffset(View anchor, int x, int y) {
        // Refreshing first makes getContentHeight and the item backgrounds current before the
        // position is computed.
        refreshHeight();

        View contentView = getContentView();
        if (contentView instanceof ScrollView) {
            // 滚到顶部
            ((ScrollView) contentView).fullScroll(View.FOCUS_UP);
        }
        int[] loc = new int[2];
        // Screen coordinates: x sits 9dp left of the anchor's left edge, and y is the anchor's top
        // minus the content height and 11dp, so the popup's bottom sits above the anchor. At
        // density 3, an anchor at (100, 800) with 300px of content gives (73, 467) before the x
        // and y offsets are added.
        anchor.getLocationOnScreen(loc);
        // A zero spec is MeasureSpec.UNSPECIFIED, so the content measures at its natural size.
        contentView.measure(0, 0);
        // 将左下角放置在View的左上面
        showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                loc[0] - DensityUtil.dp2px(9) + x,
                loc[1] - getContentHeight() - DensityUtil.dp2px(11) + y);
    }

    @Override
    public void showAnchored(View anchor) {
        // Anchored display is this placement with zero offsets.
        showAtWithOffset(anchor, 0, 0);
    }

    @Override
    protected PopupItem createItem(Drawable icon, String text, String sideText) {
        // Items are centred, not checkable and at least 128dp wide, with 16-size text.
        Resources res = context.getResources();
        PopupItem popupItem = new PopupItem(context,
                Gravity.CENTER,
                Gravity.CENTER,
                res.getDimensionPixelSize(R.dimen.spacing_small),
                res.getColor(R.color.Text1),
                res.getDimensionPixelSize(R.dimen.font_size_16),
                false,
                icon, text, sideText);
        popupItem.setMinWidth(DensityUtil.dip2px(context, 128));
        return popupItem;
    }


    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        itemContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        itemContainer.setDividerPadding(context.getResources().
                getDimensionPixelSize(R.dimen.spacing_small));

        itemContainer.setDividerDrawable(context.getResources().
                getDrawable(R.drawable.drawable_divider_horizontal_hh));
    }

}
