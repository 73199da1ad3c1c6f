/*
 * Builds a filled label by inflating its own layout into this FrameLayout. Every constructor
 * funnels into initView, which can apply a SolidTagStyle read from XML. Unlike the hollow tag, no
 * background is set here; each style chooses its own drawable.
 */
package com.melsanor.widget.atomic.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.melsanor.support.ui.R

class SolidTag: FrameLayout {
    internal lateinit var root: View
    internal lateinit var text: TextView
    constructor(context: Context): super(context){
        initView(null)
    }

    constructor(context: Context, set: AttributeSet?): super(context, set){
        initView(set)
    }

    constructor(context: Context, set: AttributeSet?, styleDef: Int): super(context, set, styleDef){
        initView(set)
    }

    private fun initView(set: AttributeSet?){
        LayoutInflater.from(context).inflate(R.layout.solid_tag_view, this)
        root = findViewById(R.id.solid_tag_root)
        text = findViewById(R.id.solid_tag_text)
        // With no attribute set, or none naming a style, the root keeps whatever background the
        // layout gives it.
        set?.let {
            val t = context.theme.obtainStyledAttributes(set, R.styleable.SolidTag,0, 0)
            val index = R.styleable.SolidTag_solidTagStyle
            if(t.hasValue(index)){
                val value = t.getInt(index, -1)
                if(value != -1){
                    // The int indexes SolidTagStyle's declaration order, so 2 picks Gradient and 4
                    // picks BLUE.
                    setStyle(SolidTagStyle.values()[value])
                }
            }
            t.recycle()
        }
    }

    fun setStyle(style: SolidTagStyle) = style.setStyle(this)

    fun setText(text: String){
        this.text.text = text
    }

}
