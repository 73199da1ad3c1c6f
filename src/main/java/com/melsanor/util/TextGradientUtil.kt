/*
 * Paints a TextView's glyphs with a linear gradient sized to the text it holds at call time.
 */
package com.melsanor.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorInt

object TextGradientUtil {
    @JvmStatic
    fun applyGradient(tv: TextView, @ColorInt colors: IntArray) {
        // The width is measured from the current text, so the shader is not resized if the text
        // changes later.
        val width = tv.paint.measureText(tv.text.toString())
        // The gradient runs diagonally from (0,0) to (width, textSize). Null positions spread the
        // colors evenly, so two colors over width 200 sit at x=0 and x=200, and CLAMP repeats the
        // end colors beyond that.
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            width,
            tv.textSize,
            colors, null,
            Shader.TileMode.CLAMP
        )
        tv.paint.shader = textShader
    }
}
