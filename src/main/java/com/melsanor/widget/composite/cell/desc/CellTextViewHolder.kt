/*
 * Inflates the cell_text row and binds a TextModel: text colour, gravity, text, an optional
 * trailing drawable, divider and optional click. Colours and drawables arrive as resource ids and
 * are resolved through the row's resources. The wrapper switches between its inflated background
 * with a click listener and a plain colour with no listener.
 */
package com.melsanor.widget.composite.cell.desc

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.density.DensityUtil
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellutils.CellViewUtils
import celldesc.TextModel

class CellTextViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_text, root, false)) {
    private val text: UmuTextView = rowView.findViewById(R.id.cell_text_text)
    private val dividerStub: FrameLayout = rowView.findViewById(R.id.divider_stub)
    private val wrapper: LinearLayout = rowView.findViewById(R.id.wrapper)
    /**
     * Captured once at construction, before any bind swaps in a ColorDrawable, so clickable rows
     * can restore the layout's original background.
     */
    private val clickableBackground = wrapper.background
    override fun bind(model: CellModel) {
        assert(model is TextModel)
        model as TextModel
        text.setTextColor(rowView.context.resources.getColor(model.textColor))
        wrapper.gravity = model.gravity
        text.text = model.text
        if (model.clickAction != null) {
            wrapper.background = clickableBackground
            wrapper.setOnClickListener { v: View -> runAction(model, v) }
        } else {
            wrapper.setOnClickListener(null)
            wrapper.background = ColorDrawable(rowView.context.resources.getColor(model.backgroundColor))
        }
        // Without a drawable the previous compound drawable is cleared, so a recycled row
        // shows no stale icon.
        if (model.drawableRes != null) {
            val drawable = rowView.context.resources.getDrawable(model.drawableRes)
            // The drawable goes in the right-hand slot, after the text, with 6 dp of padding
            // between them.
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            text.compoundDrawablePadding = DensityUtil.dp2px(rowView.context, 6f)
        } else {
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        CellViewUtils.bindDivider(model.divider, dividerStub)
    }

    private fun runAction(model: TextModel, v: View) {
        // The non-null assertion holds because this listener is only installed when clickAction
        // was non-null at bind time.
        model.clickAction!!.call()
    }
}
