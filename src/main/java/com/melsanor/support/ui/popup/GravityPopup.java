/*
 * A plain popup menu whose items may be checkable, with item alignment chosen from that flag. It
 * passes the flag to the base class, then uses it to build each item with a matching gravity. It
 * sizes items with the shared width rule and draws dividers between them. Unlike the arrow popups,
 * it does not restyle item backgrounds by position.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;

public class GravityPopup extends PopupItemMenu {
    private final int gravity;

    public GravityPopup(Context context, boolean isCheckable) {
        super(context, isCheckable);
        // Checkable rows are only vertically centred, so they keep LinearLayout's default
        // horizontal start alignment; plain rows are fully centred.
        gravity = isCheckable ? Gravity.CENTER_VERTICAL : Gravity.CENTER;
    }

    @Override
    protected PopupItem createItem(Drawable icon, String text, String sideText) {
        Resources res = context.getResources();
        // checkable comes from the base class, set from the constructor argument. When it is true,
        // PopupItem adds an icon view even without an icon drawable.
        PopupItem popupItem = new PopupItem(context,
                gravity,
                gravity,
                res.getDimensionPixelSize(R.dimen.spacing_small),
                res.getColor(R.color.Text1),
                res.getDimensionPixelSize(R.dimen.font_size_14),
                checkable,
                icon, text, sideText);
        popupItem.setMinWidth(DensityUtil.dip2px(context, 142));
        return popupItem;
    }

    @Override
    protected int computeWidth(PopupItem item, ViewGroup.LayoutParams layoutParams) {
        // Larger of the layout width and the item width plus 25px, capped at 280dp.
        return Math.min(DensityUtil.dip2px(context, 280), Math.max(layoutParams.width, item.getRealWidth() + 25));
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
