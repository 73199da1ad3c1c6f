package com.melsanor.support.ui.indicator;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

import com.melsanor.support.ui.R;

/**
 * <p/>
 * {@link IndicatorConfig} Stores all your Indicator options.
 */
public class IndicatorConfig {
    /**
     * the indicator width;
     */
    int indicatorWidth = -1;
    /**
     * the indicator height;
     */
    int indicatorHeight = -1;
    /**
     * the indicator margin;
     */
    int indicatorMargin = -1;
    /**
     * the animator resource id;
     */
    @AnimatorRes int animatorRes = R.animator.indicator_anim;
    /**
     * the animator reverse resource id;
     */
    @AnimatorRes int reverseAnimatorRes = 0;
    /**
     * the drawable resource id of indicator;
     */
    @DrawableRes
    int selectedDrawableRes = R.drawable.indicator_circle_selected;
    /**
     * the drawable resource id of normal indicator;
     */
    @DrawableRes int unselectedDrawableRes = R.drawable.indicator_circle_normal;
    /**
     * the orientation;
     */
    int orientation = LinearLayout.HORIZONTAL;

    /**
     * the gravity;
     */
    int gravity = Gravity.CENTER;

    /**
     * Only code in this package can create a config. Negative sizes mean unset and are replaced in
     * BaseIndicator.applyConfig(). A reverseAnimatorRes of 0 makes the forward animator play
     * backwards instead.
     */
    IndicatorConfig() {
    }
}
