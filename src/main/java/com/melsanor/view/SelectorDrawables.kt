/*
 * Builds rounded rectangle stroke drawables and combines them into selected and unselected state
 * lists, one variant wrapped in a ripple, for use as view backgrounds. Radius and stroke width
 * arrive in dp and are scaled by display density before the stroke drawables are made. The JvmName
 * lets Java call these as static methods on SelectorDrawables.
 */
@file:JvmName("SelectorDrawables")

package com.melsanor.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.library.util.NumberUtil

/**
 * Only a stroke is set, with no fill color, so the interior stays transparent; radius and stroke
 * width are already pixels here.
 */
fun Context.createStrokeDrawable(
    radius: Float,
    strokeWidth: Int,
    @ColorInt strokeColor: Int
): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setStroke(strokeWidth, strokeColor)
    }
}

/**
 * 选中/未选中两种描边的 StateListDrawable, 外层包一个以 bgColor 为波纹色的 RippleDrawable.
 */
fun Context.createRippleSelector(
    @ColorInt pressColor: Int,
    @ColorInt strokeColor: Int,
    @ColorRes bgColor: Int,
    /**
     * @dp
     */
    radius: Float,
    /**
     * @dp
     */
    strokeWidth: Int
): Drawable {
    // Uses density rather than scaledDensity, so the font scale does not change these sizes; for
    // example 1 dp at density 2.75 gives 2.75 before conversion to an Int width.
    val scaleDensity = resources.displayMetrics.density
    val strokeWidthPx = NumberUtil.parseInt(strokeWidth * scaleDensity)
    val radiusPx = radius * scaleDensity
    var selectedDrawable = createStrokeDrawable(
        radiusPx,
        strokeWidthPx,
        pressColor
    )
    var unselectedDrawable = createStrokeDrawable(
        radiusPx,
        strokeWidthPx,
        strokeColor
    )

    val stateDrawable = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_selected),
            selectedDrawable
        )
        // The empty state set matches every state, and StateListDrawable uses the first matching
        // entry, so this must come after the selected entry.
        addState(IntArray(0), unselectedDrawable)
    }
    // bgColor is a resource id resolved into a ColorStateList for the ripple color; with a null
    // mask the ripple is clipped to the stroke layers.
    return  ContextCompat.getColorStateList(this, bgColor)
        ?.let { RippleDrawable(it, stateDrawable, null) }!!
}

fun Context.createStateSelector(
    @ColorInt selectedColor: Int,
    @ColorInt unselectedStrokeColor: Int,
    /**
     * @dp
     */
    radius: Float,
    /**
     * @dp
     */
    strokeWidth: Int
): Drawable {
    val scaleDensity = resources.displayMetrics.density
    val strokeWidthPx = NumberUtil.parseInt(strokeWidth * scaleDensity)
    return StateListDrawable().apply {
        val drawableRadius = radius * scaleDensity
        addState(
            intArrayOf(android.R.attr.state_selected),
            createStrokeDrawable(
                drawableRadius,
                strokeWidthPx,
                selectedColor
            )
        )

        // Here the unselected entry uses a negated state rather than an empty set, so the order of
        // the two addState calls does not matter.
        addState(
            intArrayOf(-android.R.attr.state_selected),
            createStrokeDrawable(
                drawableRadius,
                strokeWidthPx,
                unselectedStrokeColor
            )
        )
    }
}
