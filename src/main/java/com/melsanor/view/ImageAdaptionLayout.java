/*
 * Lays out a grid of images as a vertical stack of horizontal rows with divider spacing, choosing
 * one, two or three columns from the item count. populate rebuilds all rows, sizes each cell from
 * the width cached by the latest measure pass at a 4:3 ratio, and hands each ImageView with its
 * index to an ImageBinder. populate gets useful cell sizes only after this view has been measured.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;
import com.melsanor.util.ActivityUtil;
import com.melsanor.widget.atomic.UmuLinearLayout;

import app.density.DensityUtil;

/**
 * Image Adaption Layout
 */

public class ImageAdaptionLayout extends LinearLayout {

    /**
     * The Context used to create child views and read resources.
     */
    private Context context;
    private int spacing = 0;
    /**
     * Width inside the padding from the latest onMeasure; 0 before the first measure pass.
     */
    private float availableWidth;

    public interface ImageBinder {
        void bindImage(ImageView imageView, int position);
    }

    public ImageAdaptionLayout(Context context) {
        super(context);
        setContext(context);
    }

    public ImageAdaptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public ImageAdaptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void applyStyle() {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(context.getResources().getDrawable(R.drawable.drawable_divider_horizontal_dp10));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        Resources resources = context.getResources();
        spacing = (int) resources.getDimension(R.dimen.spacing_small);
    }

    private int computeItemHeight(int itemW) {
        // Height is three quarters of the width; for example 300 becomes 225.
        return (int) (itemW * 3f / 4);
    }

    private int computeItemWidth(int spanCount) {
        if (spanCount < 1) return 0;
        // Splits the width left after spacing gaps evenly. For example, 330 px with 15 px spacing
        // and 3 columns gives (330 - 30) / 3 = 100.
        return (int) ((availableWidth - spacing * (spanCount - 1)) / spanCount);
    }

    public void populate(int totalCount, ImageBinder imageBinder) {
        if (totalCount <= 0) return;

        // Sets the orientation and dividers and reads spacing on every call; spacing is 0 until
        // then.
        applyStyle();

        removeAllViews();

        int spanCount = 1;

        if (totalCount != 1) {
            // One item gets one column, 2 or 4 items get two columns, and 3, 5 or 6 and more get
            // three. For example, 4 items give two rows of two, and 5 items give rows of three and
            // two.
            spanCount = (totalCount < 6 && totalCount % 2 == 0) ? 2 : 3;
        }

        int itemW = computeItemWidth(spanCount);
        int itemH = computeItemHeight(itemW);
        UmuLinearLayout rowContainer = null;

        for (int i = 0; i < totalCount; ++i) {
            // A new row starts every spanCount items, and its height equals the cell height.
            if (i == 0 || i % spanCount == 0) {
                rowContainer = new UmuLinearLayout(context);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setDividerDrawable(context.getResources().getDrawable(R.drawable.drawable_divider_vertical_dp10));
                rowContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                LayoutParams rowLP = new LayoutParams(LayoutParams.MATCH_PARENT, itemH);
                addView(rowContainer, rowLP);
            }

            if (rowContainer == null) continue;

            // create atom:
            FrameLayout atom = new FrameLayout(context);
            // The theme's selectable background goes on the foreground, so the press feedback
            // draws over the image.
            Drawable brush = ContextCompat.getDrawable(context, ActivityUtil.getSelectableBackgroundId(context));
            atom.setForeground(brush);
            atom.setBackgroundResource(com.melsanor.R.drawable.shape_rect_line);

            int dst = DensityUtil.dpToPx(context, 1f);
            atom.setPaddingRelative(dst, dst, dst, dst);

            LinearLayout.LayoutParams atomLP = new LinearLayout.LayoutParams(itemW, LayoutParams.MATCH_PARENT);
            rowContainer.addView(atom, atomLP);

            ImageView imageView = new ImageView(context);
            atom.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // A null binder leaves the cells empty.
            if (imageBinder != null) {
                imageBinder.bindImage(imageView, i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size from the spec rather than the measured width.
        int measuredW = MeasureSpec.getSize(widthMeasureSpec);
        this.availableWidth = measuredW - getPaddingStart() - getPaddingEnd();
    }
}
