/*
 * Builds outlined rounded rectangles from a stroke colour and a fill colour, and assembles them
 * into three state lists for bordered, flat and outline buttons. Every entry goes through
 * createStrokeDrawable, so each shares the 4 dp radius and the density-based stroke width. Each
 * state list is filled in the same order, pressed, then disabled, then an empty fallback set,
 * because the first matching entry is the one drawn.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.library.util.NumberUtil
import com.melsanor.support.ui.R
import theme.ThemeColors

object StrokeDrawables {
    fun createStrokeDrawable(context: Context, strokeColor: Int, fillColor: Int): Drawable {
        val density = context.resources.displayMetrics.density
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        // The stroke width is taken from the density value through NumberUtil.parseInt, while the
        // radius below is 4 dp in pixels, e.g. 8 px at density 2.0.
        gd.setStroke(NumberUtil.parseInt(density), strokeColor)
        gd.setColor(fillColor)
        gd.cornerRadius = 4 * density
        return gd
    }

    /**
     * All three states keep the Grey1 border; only pressed changes the fill, to the Background
     * colour, while disabled and normal both use White.
     */
    fun createBorderStateDrawable(context: Context): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        
        val pressedDrawable = createStrokeDrawable(context, 
            ContextCompat.getColor(context, R.color.Grey1), 
            ContextCompat.getColor(context, R.color.Background))
        val disabledDrawable = createStrokeDrawable(context, 
            ContextCompat.getColor(context, R.color.Grey1), 
            ContextCompat.getColor(context, R.color.White))
        val normalDrawable = createStrokeDrawable(context, 
            ContextCompat.getColor(context, R.color.Grey1), 
            ContextCompat.getColor(context, R.color.White))
        
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        
        return stateListDrawable
    }

    /**
     * Uses the theme stroke colour with a transparent fill, and shows the theme pressed background
     * only while pressed; disabled swaps the stroke to Grey1.
     */
    fun createFlatStateDrawable(context: Context): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        
        val pressedDrawable = createStrokeDrawable(context, ThemeColors.primaryStrokeColor(context), ThemeColors.primaryPressedBackgroundColor(context))
        val disabledDrawable = createStrokeDrawable(context, 
            ContextCompat.getColor(context, R.color.Grey1), 
            ContextCompat.getColor(context, R.color.Transparent))
        val normalDrawable = createStrokeDrawable(context, ThemeColors.primaryStrokeColor(context), 
            ContextCompat.getColor(context, R.color.Transparent))
        
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        
        return stateListDrawable
    }

    /**
     * Builds the same pressed, disabled and normal colours as createFlatStateDrawable, so the two
     * results look alike.
     */
    fun createOutlineStateDrawable(context: Context): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        
        val pressedDrawable = createStrokeDrawable(context, ThemeColors.primaryStrokeColor(context), ThemeColors.primaryPressedBackgroundColor(context))
        val disabledDrawable = createStrokeDrawable(context, 
            ContextCompat.getColor(context, R.color.Grey1), 
            ContextCompat.getColor(context, R.color.Transparent))
        val normalDrawable = createStrokeDrawable(context, ThemeColors.primaryStrokeColor(context), 
            ContextCompat.getColor(context, R.color.Transparent))
        
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        stateListDrawable.addState(intArrayOf(), normalDrawable)
        
        return stateListDrawable
    }
}
