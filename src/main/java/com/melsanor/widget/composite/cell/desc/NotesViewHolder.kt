/*
 * Inflates the cell_notes row and shows a NotesModel's notes text. It has no listeners or other
 * state, so binding only replaces the text.
 */
package com.melsanor.widget.composite.cell.desc

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import celldesc.NotesModel

class NotesViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_notes, root, false)) {
    private val notes: UmuTextView = rowView.findViewById(R.id.cell_notes_notes)
    override fun bind(model: CellModel) {
        assert(model is NotesModel)
        // Any other model type fails this cast with ClassCastException.
        model as NotesModel
        notes.text = model.notes
    }
}
