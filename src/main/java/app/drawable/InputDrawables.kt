/*
 * Builds rounded input backgrounds with a 10 dp radius and combines them into a state list: solid
 * brand fills for pressed and normal, and a grey-filled outlined shape for disabled.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.melsanor.support.ui.R

object InputDrawables {
    fun createStrokedDrawable(context: Context): GradientDrawable {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setColor(ContextCompat.getColor(context, R.color.AIToolsDisableBackground))
        // The stroke is half a dp, truncated to whole pixels by toInt, e.g. density 3.0 gives 1.5
        // and so 1 px.
        val strokeWidth = (0.5 * context.resources.displayMetrics.density).toInt()
        gd.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.AIToolsEditTextBorderColorNormal))
        gd.cornerRadius = 10 * context.resources.displayMetrics.density
        return gd
    }

    fun createSolidDrawable(context: Context, fillColor: Int): Drawable {
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.setColor(fillColor)
        gd.cornerRadius = 10 * context.resources.displayMetrics.density
        return gd
    }

    fun createStateDrawable(context: Context): StateListDrawable {
        val stateListDrawable = StateListDrawable()

        val pressedDrawable = createSolidDrawable(context, ContextCompat.getColor(context, R.color.AIToolsBrandPressed))
        val disabledDrawable = createStrokedDrawable(context)
        val normalDrawable = createSolidDrawable(context, ContextCompat.getColor(context, R.color.AIToolsBrandNormal))

        // Order matters because the first matching entry wins; the empty state set added last
        // applies only when the view is neither pressed nor disabled.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)

        return stateListDrawable
    }
}
