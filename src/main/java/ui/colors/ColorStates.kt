/*
 * Builds ColorStateLists for tinting, each mapping the pressed state, the disabled state and every
 * other state to a color from app resources or ThemeColors. Every public helper passes its three
 * colors to buildColorStateList.
 */
package ui.colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.melsanor.support.ui.R
import app.theme.ThemeColors

object ColorStates {

fun whiteTint(context: Context): ColorStateList =
    buildColorStateList(
        context,
        ContextCompat.getColor(context, R.color.White),
        ContextCompat.getColor(context, R.color.AIToolsText4),
        ContextCompat.getColor(context, R.color.White)
    )

fun text2Tint(context: Context): ColorStateList =
    buildColorStateList(
        context,
        ContextCompat.getColor(context, R.color.Text2),
        ContextCompat.getColor(context, R.color.Grey1),
        ContextCompat.getColor(context, R.color.Text2)
    )

fun buildColorStateList(
    context: Context,
    @ColorInt pressedColor: Int,
    @ColorInt disabledColor: Int,
    @ColorInt defaultColor: Int
): ColorStateList {
    // Order matters because ColorStateList returns the first state set that matches. A state
    // holding both pressed and not-enabled therefore gets pressedColor, and the empty set is the
    // fallback that matches anything left.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf()
    )
    // Each color lines up by index with the state set at the same position above.
    val colors = intArrayOf(
        pressedColor,
        disabledColor,
        defaultColor
    )
    return ColorStateList(states, colors)
}

fun greyTokenTint(context: Context): ColorStateList {
    return buildColorStateList(
        context,
        ThemeColors.getEnhancedColor(context),
        ContextCompat.getColor(context, R.color.Grey1),
        ThemeColors.getEnhancedColor(context)
    )
}

fun whiteTokenTint(context: Context): ColorStateList {
    return buildColorStateList(
        context,
        ThemeColors.getEnhancedColor(context),
        ContextCompat.getColor(context, R.color.White),
        ThemeColors.getEnhancedColor(context)
    )
}
}
