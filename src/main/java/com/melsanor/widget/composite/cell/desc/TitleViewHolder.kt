/*
 * Inflates the cell_title row and shows a TitleCellModel's title, with no click handling or other
 * per-row state to reset between binds.
 */
package com.melsanor.widget.composite.cell.desc

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import celldesc.TitleCellModel

class TitleViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_title, root, false)) {
    private val title: UmuTextView = rowView.findViewById(R.id.cell_title_title)
    override fun bind(model: CellModel) {
        assert(model is TitleCellModel)
        // A model of another type makes this cast throw ClassCastException.
        model as TitleCellModel
        title.text = model.title
    }
}
