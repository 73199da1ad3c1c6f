/*
 * A plain View that gets the rounded, theme-colored indicator drawable as its background in every
 * constructor, whether built in code or inflated from XML.
 */
package com.melsanor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 设计书里的 Indicator 长条
 */
class IndicatorBar : View {
    constructor(context: Context) : super(context) {
        applyBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyBackground()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyBackground()
    }

    /**
     * Each call builds a fresh drawable, so the theme color is read again.
     */
    fun applyBackground() {
        background = context.createIndicatorDrawable()
    }
}
