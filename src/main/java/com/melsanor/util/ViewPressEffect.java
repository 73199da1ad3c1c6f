/*
 * Gives views press feedback by tinting them with colour matrix filters. Touch listeners apply a
 * darkening or lightening filter on ACTION_DOWN and clear it on ACTION_UP or ACTION_CANCEL. They
 * do this through applyColorFilter and clearFilterTree, which tint an ImageView's image and any
 * view's background and can walk a whole view tree. The listeners return false, so the view's own
 * touch and click handling still runs.
 */
package com.melsanor.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewPressEffect {

    /**
     * A no-op listener whose only effect is making a view clickable, since setOnClickListener
     * marks it so.
     */
    public static View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * When canDakren is false, the empty click listener makes the view clickable. It then consumes
     * ACTION_DOWN and so receives the later UP or CANCEL that clears the tint. When true, the
     * view's existing click setup is left alone.
     */
    public static void setDarkenTouch(View mask, boolean canDakren) {
        if (mask == null) {
            return;
        }

        mask.setOnTouchListener(darkenTouchListener);

        if (true == canDakren) {
        } else {
            mask.setOnClickListener(emptyClickListener);
        }
    }

    public static void setLightenTouch(View mask, boolean canLighten) {
        if (mask == null) {
            return;
        }

        mask.setOnTouchListener(lightenTouchListener);

        if (canLighten) {
        } else {
            mask.setOnClickListener(emptyClickListener);
        }

    }

    /**
     * Clears only this view's own filter, not its children's, and removes the touch listener; a
     * click listener set earlier stays.
     */
    public static void removeTouchEffect(View mask) {
        if (mask == null) {
            return;
        }

        clearFilter(mask);
        mask.setOnTouchListener(null);
    }

    /**
     * Rows follow the 4x5 ColorMatrix layout, with the last column added to each channel on a 0 to
     * 255 scale: a red of 200 becomes 140 and alpha is untouched.
     */
    public static final float[] darkenMatrix = new float[]{
            1, 0, 0, 0, -60,
            0, 1, 0, 0, -60,
            0, 0, 1, 0, -60,
            0, 0, 0, 1, 0
    };

    /**
     * Same layout with +60, so a red of 200 becomes 255 after clamping.
     */
    public static final float[] lightenMatrix = new float[]{
            1, 0, 0, 0, 60,
            0, 1, 0, 0, 60,
            0, 0, 1, 0, 60,
            0, 0, 0, 1, 0
    };

    public static final float[] identityMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    public static void darkenView(View v) {
        darkenViewTree(v, false);
    }

    public static void darkenViewTree(View v, boolean variantBk) {
        applyColorFilter(v, darkenMatrix, variantBk);
    }

    /**
     * Each call builds fresh filters from matrix, and the background drawable is filtered in place
     * and set back on the view. With variantBk true on a ViewGroup, every descendant is tinted the
     * same way by recursion.
     */
    public static void applyColorFilter(View v, float[] matrix, boolean variantBk) {
        if (v == null) {
            return;
        }

        boolean isImageView = v instanceof ImageView;
        if (isImageView) {
            ImageView imgView = (ImageView) v;
            ColorFilter darkenColorFilter = new ColorMatrixColorFilter(matrix);
            imgView.setColorFilter(darkenColorFilter);
        }

        Drawable bkDrawable = v.getBackground();
        if (bkDrawable != null) {
            ColorMatrixColorFilter cf2 = new ColorMatrixColorFilter(matrix);
            bkDrawable.setColorFilter(cf2);
            v.setBackgroundDrawable(bkDrawable);
        }

        if (variantBk && v instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) v;
            int childCount = vGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = vGroup.getChildAt(i);
                applyColorFilter(childView, matrix, true);
            }
        }

    }

    public static void lightenView(View v) {
        lightenViewTree(v, false);
    }

    public static void lightenViewTree(View v, boolean variantBk) {
        applyColorFilter(v, lightenMatrix, variantBk);
    }

    public static void clearFilter(View v) {
        clearFilterTree(v, false);
    }

    /**
     * Undoes applyColorFilter with the same reach: only the view when variantBk is false, the
     * whole subtree when true.
     */
    public static void clearFilterTree(View v, boolean variantBk) {
        if (v == null) {
            return;
        }

        boolean isImageView = v instanceof ImageView;
        if (isImageView) {
            ImageView imgView = (ImageView) v;
            imgView.clearColorFilter();
        }

        Drawable bkDrawable = v.getBackground();
        if (bkDrawable != null) {
            bkDrawable.clearColorFilter();
            v.setBackgroundDrawable(bkDrawable);
        }

        if (variantBk && v instanceof ViewGroup) {
            ViewGroup vGroup = (ViewGroup) v;
            int childCount = vGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = vGroup.getChildAt(i);
                clearFilterTree(childView, true);
            }
        }
    }

    /**
     * Tints only the touched view, not its children.
     */
    public static final View.OnTouchListener darkenTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ViewPressEffect.darkenView(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewPressEffect.clearFilter(v);
                    break;
            }
            return false;
        }
    };

    /**
     * Like the darken listener but over the whole subtree; neither setter installs it, so it has
     * to be set on a view directly.
     */
    public static final View.OnTouchListener darkenChildrenTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    darkenViewTree(v, true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    clearFilterTree(v, true);
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    public static final View.OnTouchListener lightenTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lightenView(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    clearFilter(v);
                    break;
                default:
                    break;
            }

            return false;
        }
    };
}
