/*
 * Shows drawable resources in one horizontal row of fixed, equal-sized square ImageViews.
 * setImages replaces the row with one view per non-null id in list order.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

public class ImageContinuityLayout extends LinearLayout {

    public ImageContinuityLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageContinuityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageContinuityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The given size is used for both width and height, so each image is a square.
     */
    private ImageView createImageView(int radius) {
        ImageView v = new ImageView(getContext());
        v.setLayoutParams(new LayoutParams(radius, radius));
        return v;
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
    }

    public void setImages(int radius, List<Integer> imageIds) {
        // A null or empty list returns before removeAllViews, so the earlier images stay.
        if (imageIds == null || imageIds.isEmpty())
            return;

        removeAllViews();

        for (Integer resId : imageIds) {
            // Null entries are skipped, so they take up no space in the row.
            if (resId == null) continue;

            ImageView imageView = createImageView(radius);
            imageView.setImageResource(resId);
            addView(imageView);
        }
    }
}
