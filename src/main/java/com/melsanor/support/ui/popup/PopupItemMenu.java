/*
 * Shows a popup list of PopupItem rows. The rows are stacked in a vertical LinearLayout inside a
 * ScrollView, which sits in a wrapper LinearLayout that serves as the content view. Each add
 * method builds a row from an icon resource, an icon font or text only. It widens the container
 * within fixed bounds and wires a click handler that may dismiss the popup, updates single
 * selection and notifies the listener. A category filter hides rows whose category differs. When a
 * visible-row limit is set, the window height is fixed to that many rows so the rest scroll, and
 * both show methods recompute it before delegating.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.res.ResourcesCompat;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;
import com.melsanor.widget.iconfont.UmuIconFont;

/**
 * <b>Description ：</b>popup item menu
 */
public class PopupItemMenu extends AnchoredPopupWindow {
    /**
     * The add methods put only PopupItem rows here. setCategory, updateHeight and resetImages cast
     * every child to PopupItem.
     */
    protected LinearLayout itemContainer;
    private ScrollView scrollView;
    // 最多显示的条目数
    private int maxVisibleCount = 0;
    private boolean dismissOnClick;
    protected boolean checkable;
    private boolean singleSelect;

    /**
     * The row last checked while single selection is on; it is unchecked when another row gets
     * selected.
     */
    private PopupItem selectedItem;
    private OnItemClickListener itemClickListener;
    /**
     * Null means no filter. Non-null values are compared with each row's category through equals.
     */
    private Object category;

    public interface OnItemClickListener {
        void onItemClick(PopupItem item, String content);
    }

    public PopupItemMenu(Context context) {
        this(context, false);
    }

    public PopupItemMenu(Context context, boolean checkable) {
        super(context);
        // Set before any row exists, because createItem passes checkable to each new PopupItem.
        // Changing it later affects only rows added afterwards.
        setCheckable(checkable);
        initViews(context);
    }

    protected PopupItemMenu(Context ctx, Drawable bg, float elevation) {
        super(ctx, bg, elevation);
        initViews(ctx);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setCategory(Object category) {
        this.category = category;
        // A null category returns without touching visibility, so rows hidden by an earlier
        // category stay hidden.
        if (this.category == null) {
            return;
        }

        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PopupItem child = (PopupItem) itemContainer.getChildAt(i);

            if (category.equals(child.getCategory())) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // 设置高度
        refreshHeight();
    }

    @Override
    protected int getContentHeight() {
        // Without a row limit the measured content height is used. With a limit, the window height
        // set by updateHeight is used, so the base class picks a direction from the clipped
        // height.
        if (maxVisibleCount == 0) {
            return getContentView().getMeasuredHeight();
        }
        return getHeight();
    }

    @Override
    public void showAnchored(View anchor) {
        // The height is refreshed first so that computeLocation sees the row-limited height.
        refreshHeight();
        super.showAnchored(anchor);
    }

    @Override
    public void showAtAnchor(View anchor) {
        refreshHeight();
        super.showAtAnchor(anchor);
    }

    public PopupItem addIconItem(int icon, String content) {
        return addIconItemWithSubtitle(icon, content, "");
    }

    public PopupItem addFontItem(UmuIconFont icon, String content) {
        return addFontItemWithSubtitle(icon, content, "");
    }

    public PopupItem addFontItemWithSubtitle(UmuIconFont icon, String content, String subtitle) {
        // The icon font is drawn at a size of 22dp converted to pixels.
        Drawable d = icon.asDrawable(context, DensityUtil.dpToPx(context, 22f));

        PopupItem item = createItem(d, content, subtitle);
        itemContainer.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal runs first, then selection, then the listener. The listener gets the
                // content string captured when the row was added.
                if (dismissOnClick) {
                    dismiss();
                }

                selectItem(item);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, content);
                }
            }
        });

        // The container width only grows across adds, because the previous width feeds into
        // computeWidth before clamping.
        ViewGroup.LayoutParams params = itemContainer.getLayoutParams();
        params.width = computeWidth(item, params);
        return item;
    }

    public PopupItem addTextItem(String content) {
        return addIconItem(0, content);
    }

    public PopupItem addIconItemWithSubtitle(int icon, String content, String subtitle) {
        // 0 means no icon, which addTextItem relies on. Any other id is loaded with the context's
        // theme.
        Drawable d = icon == 0 ? null : ResourcesCompat.getDrawable(context.getResources(), icon, context.getTheme());
        PopupItem item = createItem(d, content, subtitle);
        itemContainer.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        item.setOnClickListener(v -> {
            if (dismissOnClick) {
                dismiss();
            }

            selectItem(item);

            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, content);
            }
        });

        ViewGroup.LayoutParams params = itemContainer.getLayoutParams();
        params.width = computeWidth(item, params);
        return item;
    }

    public PopupItem findItem(int id) {
        return itemContainer.findViewById(id);
    }

    protected PopupItem createItem(Drawable d, String content, String subtitle) {
        Resources rs = context.getResources();
        return new PopupItem(context, 16, 16,
                rs.getDimensionPixelSize(R.dimen.spacing_normal),
                rs.getColor(R.color.Text1),
                rs.getDimensionPixelSize(R.dimen.font_size_16),
                checkable,
                d, content, subtitle);
    }

    /**
     * Takes the larger of the current width and the item's real width plus 6px, raises it to at
     * least 208dp and caps it at 280dp. At density 2 with WRAP_CONTENT (-2) and a 150px item,
     * max(-2,156)=156 is raised to 416, which is under the 560 cap, so the result is 416.
     */
    protected int computeWidth(PopupItem item, ViewGroup.LayoutParams params) {
        int min = DensityUtil.dpToPx(context, 208f);
        int max = DensityUtil.dpToPx(context, 280f);

        int width = Math.max(min, Math.max(params.width, item.getRealWidth() + 6));
        return Math.min(max, width);
    }

    private void updateHeight() {
        if (itemContainer == null) {
            return;
        }

        // A limit below 1 means no limit, and the window height is left as it is.
        if (maxVisibleCount < 1) {
            return;
        }

        int childCount = itemContainer.getChildCount();

        // With a filter, only matching rows count, the same rows that setCategory made visible.
        if (category != null) {
            int count = 0;
            for (int i = 0; i < childCount; i++) {
                PopupItem child = (PopupItem) itemContainer.getChildAt(i);
                if (category.equals(child.getCategory())) {
                    count++;
                }
            }
            childCount = count;
        }

        // Example: 7 matching rows, a limit of 5 and a row height of 48px give a 240px window,
        // while 3 rows give 144px. Every row is taken to be item_normal_height tall.
        int maxCount = Math.min(childCount, maxVisibleCount);
        setHeight(maxCount * getItemHeight());
    }

    private int getItemHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.item_normal_height);
    }

    public void resetImages() {
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PopupItem child = (PopupItem) itemContainer.getChildAt(i);
            // Passes 0 to every row, the same value the add methods use for no icon.
            child.setImageResource(0);
        }
    }

    protected void initViews(Context context) {
        // By default a row click dismisses the popup.
        dismissOnClick = true;

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);

        scrollView = new ScrollView(context);
        // WRAP_CONTENT height lets the container grow taller than the scroll view, so it scrolls
        // when the window height is limited.
        scrollView.addView(itemContainer,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout containerWrapper = new LinearLayout(context);
        // LinearLayout.LayoutParams extends MarginLayoutParams, which the cast in
        // setContainerMargins depends on.
        containerWrapper.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measured once here so the base getContentHeight has a value before the first show.
        containerWrapper.measure(0, 0);

        setContentView(containerWrapper);
    }

    protected void refreshHeight() {
        updateHeight();
    }

    public void setDefaultPadding() {
        int padding = DensityUtil.dpToPx(context, 20f);
        // Adds 20dp above and below the list. Through setContainerMargins this also moves the
        // background and elevation onto the scroll view.
        setContainerMargins(0, padding, 0, padding);
    }

    public void clearItems() {
        if (itemContainer != null) {
            // Only the rows are removed. The container width and window height keep their last
            // values until the next add or show.
            itemContainer.removeAllViews();
        }
    }

    public void setDismissOnClick(boolean b) {
        this.dismissOnClick = b;
    }

    public void selectItem(PopupItem item) {
        // Without single selection, clicks change no checked state here.
        if (singleSelect) {
            if (selectedItem != null) {
                selectedItem.setChecked(false);
            }

            item.setChecked(true);
            selectedItem = item;
        }
    }

    public void setContainerMargins(int start, int top, int end, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        params.topMargin = top;
        params.bottomMargin = bottom;
        params.setMarginStart(start);
        params.setMarginEnd(end);
        scrollView.setLayoutParams(params);

        // The window background is dropped and the white background and shadow go on the scroll
        // view, so the margins show as transparent space around the list.
        setBackgroundDrawable(null);
        scrollView.setBackground(createBackground(context, true));
        scrollView.setElevation(defaultElevation);
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
