/*
 * Builds an outlined label by inflating its own layout into this FrameLayout, then tinting the
 * inflated background and text through a HollowTagStyle. Every constructor funnels into initView,
 * which also reads an optional style from the XML attributes. setStyle can restyle the tag again
 * at any later time.
 */
package com.melsanor.widget.atomic.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.melsanor.support.ui.R

class HollowTag: FrameLayout {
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
        LayoutInflater.from(context).inflate(R.layout.hollow_tag_view, this)
        root = findViewById(R.id.hollow_tag_root)
        text = findViewById(R.id.hollow_tag_text)
        // use default hollow tag bg
        root.setBackgroundResource(R.drawable.hollow_tag_bg)
        set?.let {
            // The two zero defaults mean only values from the XML attribute set are read. The
            // styleDef constructor argument plays no part in choosing the style.
            val t = context.theme.obtainStyledAttributes(set, R.styleable.HollowTag,0, 0)
            val index = R.styleable.HollowTag_hollowTagStyle
            if(t.hasValue(index)){
                val value = t.getInt(index, -1)
                if(value != -1){
                    // The attribute's int is an index into HollowTagStyle's declaration order, so
                    // 2 selects Brand. A value of -1 is the "unset" sentinel returned by getInt.
                    setStyle(HollowTagStyle.values()[value])
                }
            }
            t.recycle()
        }
    }

    fun setStyle(style: HollowTagStyle) = style.setStyle(this)

    fun setText(text: String){
        this.text.text = text
    }
}
