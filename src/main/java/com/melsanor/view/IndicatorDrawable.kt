/*
 * Extension helpers that convert sp to pixels and build the indicator's filled rectangle in the
 * theme color with a 10 sp corner radius.
 */
package com.melsanor.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import theme.ThemeColors

fun Context.spToPx(sp: Int): Float {
    // Uses the font-scaled density, so 10 sp at scaledDensity 3.0 gives 30 px.
    return resources.displayMetrics.scaledDensity * sp
}

fun Context.createIndicatorDrawable(): Drawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ThemeColors.getThemeColor(this@createIndicatorDrawable))
        cornerRadius = spToPx(10)
    }
}
