/*
 * A popup menu with a white ellipse background that sizes items up to 300dp and styles visible
 * items by position. showAt refreshes the height and backgrounds at once, then defers the rest to
 * the anchor's message queue. There it scrolls the content to the top, gets a position from
 * computeLocation and shows the popup shifted by the given offsets.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteEllipsePopup extends PopupItemMenu {

    public WhiteEllipsePopup(@NonNull Context context) {
        super(context, ContextCompat.getDrawable(context, R.drawable.drawable_white_ellipse_bg), 5);
    }

    @Override
    protected int computeWidth(PopupItem item, ViewGroup.LayoutParams layoutParams) {
        // No extra 25px here: the width is the larger of the layout width and the item's own
        // width, capped at 300dp.
        return Math.min(DensityUtil.dip2px(context, 300), Math.max(layoutParams.width, item.getRealWidth()));
    }

    @Override
    protected void refreshHeight() {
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
            if (j == 0) {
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

    /**
     * 显示弹出窗口
     *
     * @param anchor 锚点视图
     */
    public void showAt(@NonNull View anchor, int x, int y) {
        // Runs before the post so item backgrounds and height are updated straight away.
        refreshHeight();
        // Posting runs the placement on a later pass of the anchor's message queue rather than
        // inside this call.
        anchor.post(() -> {
            View contentView = getContentView();
            if (contentView instanceof ScrollView) {
                // 滚到顶部
                ((ScrollView) contentView).fullScroll(View.FOCUS_UP);
            }
            int[] loc = computeLocation(anchor, contentView);
            // computeLocation returns x and y in its first two elements, and the caller's offsets
            // are added on top.
            showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + x, loc[1] + y);
        });
    }
}
