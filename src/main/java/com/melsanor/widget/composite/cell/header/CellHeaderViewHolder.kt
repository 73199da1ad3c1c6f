/*
 * Inflates the cell_header row and binds a HeaderModel: the whole row's background colour from a
 * colour resource id, the header text, and a back view whose tap runs the model's clickAction.
 */
package com.melsanor.widget.composite.cell.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellheader.HeaderModel

class CellHeaderViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_header, root, false)) {
    private val text: UmuTextView = rowView.findViewById(R.id.cell_header_text)
    private val back: View = rowView.findViewById(R.id.cell_header_back)
    override fun bind(model: CellModel) {
        assert(model is HeaderModel)
        model as HeaderModel
        rowView.setBackgroundColor(rowView.context.resources.getColor(model.backgroundColor))
        text.text = model.text
        // The listener is replaced on each bind, so a reused header always calls the action of the
        // model it currently shows.
        back.setOnClickListener { v: View -> runAction(model, v) }
    }

    private fun runAction(model: HeaderModel, v: View) {
        model.clickAction.call()
    }
}
