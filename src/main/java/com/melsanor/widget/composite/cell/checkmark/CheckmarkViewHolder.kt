/*
 * Inflates the cell_checkmark row and binds a CheckmarkModel: title, divider, and a check icon
 * shown only when the model is checked. Every row tap passes the model's value to its clickAction,
 * which leaves it to the caller to decide which item becomes checked.
 */
package com.melsanor.widget.composite.cell.checkmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellcheckmark.CheckmarkModel
import cellutils.CellViewUtils

class CheckmarkViewHolder<T>(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_checkmark, root, false)) {
    private val icon: ImageView = rowView.findViewById(R.id.cell_checkmark_icon)
    private val title: UmuTextView = rowView.findViewById(R.id.cell_checkmark_title)
    private val dividerStub: FrameLayout = rowView.findViewById(R.id.divider_stub)
    private val wrapper: View = rowView.findViewById(R.id.wrapper)
    override fun bind(model: CellModel) {
        assert(model is CheckmarkModel<*>)
        // A model of another type fails this cast with ClassCastException.
        model as CheckmarkModel<*>
        title.text = model.title
        CellViewUtils.bindDivider(model.divider, dividerStub)
        wrapper.setOnClickListener { v: View -> runAction(model, v) }
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // a row is checked.
        icon.visibility = if (model.isChecked) View.VISIBLE else View.INVISIBLE
    }

    private fun runAction(model: CheckmarkModel<*>, v: View) {
        model.clickAction.call(model.value)
    }
}
