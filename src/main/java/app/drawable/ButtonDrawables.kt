/*
 * Builds rounded, filled rectangle drawables and a three-state button background from them, with
 * pressed and normal fills from the theme and a fixed grey fill when disabled.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.melsanor.support.ui.R
import theme.ThemeColors

object ButtonDrawables {
    fun createRoundedDrawable(context: Context, fillColor: Int): Drawable {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setColor(fillColor)
        // The radius is 4 dp converted to pixels, e.g. density 2.0 gives 8 px.
        gd.cornerRadius = 4 * context.resources.displayMetrics.density
        return gd
    }

    fun createButtonStateDrawable(context: Context): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        
        val pressedDrawable = createRoundedDrawable(context, ThemeColors.primaryPressedColor(context))
        val disabledDrawable = createRoundedDrawable(context, ContextCompat.getColor(context, R.color.Grey1))
        val normalDrawable = createRoundedDrawable(context, ThemeColors.primaryColor(context))
        
        // StateListDrawable draws the first entry whose states match, so pressed is checked before
        // disabled, and the empty set, which matches any state, must come last as the fallback.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        
        return stateListDrawable
    }
}
