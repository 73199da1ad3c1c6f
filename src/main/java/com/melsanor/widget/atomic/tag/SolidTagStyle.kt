/*
 * Each constant recolours a SolidTag in its own override. It swaps in a background drawable, tints
 * that drawable where needed, and sets the text colour.
 */
package com.melsanor.widget.atomic.tag

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.melsanor.support.ui.R

/**
 * SolidTag uses declaration order as the XML index, Black 0 through BLUE 4. Inserting or
 * reordering constants changes what existing layouts select.
 */
enum class SolidTagStyle{
    Black{      // 黑色
        override fun setStyle(tag: SolidTag) {
            // The drawable is set before tinting because the colour filter attaches to the current
            // background object. Tinting first would colour the drawable that is about to be
            // replaced.
            tag.root.setBackgroundResource(R.drawable.solid_tag_bg_simple)
            // SRC_IN keeps the drawable's shape and alpha but fills it with the given colour.
            tag.root.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(tag.context, R.color.Text1), BlendModeCompat.SRC_IN)
            // The text colour resolves through the context's theme, while the background tint uses
            // ContextCompat. Both give an ARGB int.
            tag.text.setTextColor(ResourcesCompat.getColor(tag.context.resources, R.color.BrandNormal, tag.context.theme))
        }
    },
    Brand{      // 品牌色
        override fun setStyle(tag: SolidTag) {
            tag.root.setBackgroundResource(R.drawable.solid_tag_bg_simple)
            tag.root.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(tag.context, R.color.BrandNormal), BlendModeCompat.SRC_IN)
            tag.text.setTextColor(ResourcesCompat.getColor(tag.context.resources, R.color.White, tag.context.theme))
        }
    },
    Gradient{      // 渐变
        override fun setStyle(tag: SolidTag) {
            // This is the only style that leaves its drawable untinted, so the gradient's own
            // colours show.
            tag.root.setBackgroundResource(R.drawable.solid_tag_bg_gradient)
            tag.text.setTextColor(ResourcesCompat.getColor(tag.context.resources, R.color.White, tag.context.theme))
        }
    },
    Grey{
        override fun setStyle(tag: SolidTag) {
            tag.root.setBackgroundResource(R.drawable.solid_tag_bg_simple)
            tag.root.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(tag.context, R.color.Grey3), BlendModeCompat.SRC_IN)
            tag.text.setTextColor(ResourcesCompat.getColor(tag.context.resources, R.color.Text2, tag.context.theme))
        }

    },
    BLUE{
        override fun setStyle(tag: SolidTag) {
            tag.root.setBackgroundResource(R.drawable.solid_tag_bg_simple)
            tag.root.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(tag.context, R.color.SubColor), BlendModeCompat.SRC_IN)
            tag.text.setTextColor(ResourcesCompat.getColor(tag.context.resources, R.color.White, tag.context.theme))
        }
    }
    ;
    abstract fun setStyle(tag: SolidTag)
}
