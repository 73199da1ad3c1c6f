/*
 * Maps each outline colour choice to a background tint and a text colour, then applies both to a
 * HollowTag.
 */
package com.melsanor.widget.atomic.tag

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.melsanor.support.ui.R

/**
 * textColor defaults to bgColor, so only Grey gives the text a different colour. The XML attribute
 * indexes these constants by ordinal, so reordering them changes what existing layouts select.
 */
enum class HollowTagStyle(private val bgColor: Int, private val textColor: Int = bgColor) {

    Green(bgColor = R.color.Success) ,
    SubColor(bgColor = R.color.SubColor),
    Brand(bgColor = R.color.BrandNormal),
    Orange(bgColor = R.color.Warning),
    Blue(bgColor = R.color.accent),
    Grey(bgColor = R.color.Grey2, textColor = R.color.Text2);

    fun setStyle(tag: HollowTag){
        // SRC_IN keeps the drawable's shape and alpha but fills it with the colour. The outline
        // set in initView therefore takes the tint, and it must already be the background when
        // this runs.
        tag.root.background.colorFilter=
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(tag.context, bgColor), BlendModeCompat.SRC_IN)
        tag.text.setTextColor(ContextCompat.getColor(tag.context, textColor))
    }
}
