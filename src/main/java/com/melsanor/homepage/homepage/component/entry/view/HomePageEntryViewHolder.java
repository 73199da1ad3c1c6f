/*
 * Lays out the quick-entry section as rows of equal-width cells inside a vertical LinearLayout,
 * which the constructor adds once to the card's container. On each bind the grid is cleared and
 * rebuilt from the view model's entries. The title, text colour and background come from the entry
 * style. Each cell's views are made in code and handed to EntryViewHolder, together with the pixel
 * icon size, font size and text colour. Subclasses supply the layout and the default columns, icon
 * dp and font sp.
 */
package com.melsanor.homepage.homepage.component.entry.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.library.util.ColorUtil;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntry;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntryStyle;
import com.melsanor.support.ui.VerticalCenterTextView;

import java.util.List;

import app.density.DensityUtil;
import app.homepage.entry.EntrySectionViewModel;
import app.homepage.entry2.EntryViewHolder;

/**
 * The quick-entry section: the style's title over a grid of entries (icon, title, unread count
 * and "new" dot), {@code columns} to a row unless the style sets showNum. Each cell is bound by
 * {@link EntryViewHolder}, which also opens the entry on a tap.
 */
abstract class HomePageEntryViewHolder extends HomePageViewHolder<EntrySectionViewModel> {
    private final TextView titleView;
    private final LinearLayout itemLayout;
    /**
     * Default entries per row, used when the style's showNum is not positive.
     */
    private final int columns;
    private final int iconSizeDp;
    private final int fontSizeSp;

    /**
     * Prefers an itemLayout container and falls back to cardLayout, so the grid sits inside
     * whichever of the two the card layout has.
     */
    HomePageEntryViewHolder(@NonNull ViewGroup parent, @LayoutRes int layout, int columns, int iconSizeDp, int fontSizeSp) {
        super(parent, layout);
        this.columns = columns;
        this.iconSizeDp = iconSizeDp;
        this.fontSizeSp = fontSizeSp;
        titleView = itemView.findViewById(R.id.titleView);
        // phone card: LinearLayout itemLayout; pad card: FlexboxLayout cardLayout — the grid goes
        // into whichever the card has
        ViewGroup container = itemView.findViewById(R.id.itemLayout);
        if (container == null) {
            container = itemView.findViewById(R.id.cardLayout);
        }
        // Built once per holder and reused. bind empties it before adding rows.
        itemLayout = new LinearLayout(parent.getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(itemLayout, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.findViewById(R.id.titleActionView).setVisibility(View.GONE);
        itemView.findViewById(R.id.titleLayoutContent).setVisibility(View.GONE);
    }

    @Override
    public void bind(@NonNull EntrySectionViewModel data) {
        Context context = itemView.getContext();
        HomePageEntryStyle style = data.entryStyle;
        String title = style == null ? null : style.title;
        // An empty title hides the view. Null is still passed to setText so no old text stays.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        String txtColor = style == null ? null : style.txtColor;
        // The colour is changed only when the style sets one.
        if (!TextUtils.isEmpty(txtColor)) {
            titleView.setTextColor(ColorUtil.parseColor(txtColor));
        }
        String bgColor = style == null ? null : style.bgColor;
        // The background is set on every bind, and is transparent when the style has no colour.
        itemView.setBackgroundColor(TextUtils.isEmpty(bgColor) ? Color.TRANSPARENT : ColorUtil.parseColor(bgColor));

        // A style showNum of 5 gives 5 cells per row; a showNum of 0 on the phone holder gives 4.
        int perRow = style != null && style.showNum > 0 ? style.showNum : columns;
        int iconSize = DensityUtil.dp2px(context, iconSizeDp);
        // Converts sp to pixels with the font scale. For example, 12sp at a scaledDensity of 3.0
        // gives 36px.
        int fontSize = Math.round(fontSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        // Cleared before the null check, so a model without entries shows an empty grid instead of
        // old cells.
        itemLayout.removeAllViews();
        List<HomePageEntry> entries = data.entries;
        if (entries == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < entries.size(); i++) {
            // Starts a new row every perRow entries. For example, 6 entries with perRow 4 give
            // rows of 4 and 2.
            if (i % perRow == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Because weightSum is perRow, cells in a short last row keep the same width as
                // those in full rows instead of stretching.
                row.setWeightSum(perRow);
                itemLayout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = createCell(context, entries.get(i), data, iconSize, fontSize, txtColor);
            // With zero width and weight 1, each cell takes 1/perRow of the row's width.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private View createCell(Context context, HomePageEntry entry, EntrySectionViewModel data,
                            int iconSize, int fontSize, String fontColor) {
        int pad = DensityUtil.dp2px(context, 8);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, pad, 0, pad);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        // unread count (task entry) at the top right corner
        VerticalCenterTextView labelView = new VerticalCenterTextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(10);
        labelView.setGravity(Gravity.CENTER);
        labelView.setBackgroundColor(Color.RED);
        // Horizontal padding is half of the 8dp cell padding, so 4dp on each side.
        labelView.setPadding(pad / 2, 0, pad / 2, 0);
        labelView.setVisibility(View.GONE);
        iconFrame.addView(labelView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // "new" dot (GSA / chatbot entries); EntryViewHolder finds it by id tv_point
        VerticalCenterTextView badgeView = new VerticalCenterTextView(context);
        badgeView.setId(R.id.tv_point);
        badgeView.setBackgroundColor(Color.RED);
        badgeView.setVisibility(View.GONE);
        // The dot is an 8dp square placed in the icon's top-right corner.
        int dot = DensityUtil.dp2px(context, 8);
        iconFrame.addView(badgeView, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));

        cell.addView(iconFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = pad / 2;
        cell.addView(titleView, titleParams);

        // fontColor is the style's txtColor and may be null when the style sets none.
        new EntryViewHolder(cell, labelView, iconView, badgeView, titleView)
                .bind(entry, data, iconSize, fontSize, fontColor);
        return cell;
    }
}
