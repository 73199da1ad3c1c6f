/*
 * Builds a radio group cell with an optional header, an optional footer and one row per item. The
 * header and footer holders are created on first use and cached as tags on their containers. Item
 * rows are rebuilt only when the item count changes, and every row is rebound on each bind.
 * Choosing an item writes its value into the model, unchecks the other buttons, then runs the
 * model's change action. radioButtons is kept in step with the group's children so that
 * uncheckOthers can reach each button.
 */
package com.melsanor.widget.composite.cell.radio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.melsanor.support.ui.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import com.melsanor.widget.composite.cell.desc.NotesViewHolder
import com.melsanor.widget.composite.cell.desc.TitleViewHolder
import radio.RadioCellModel
import radio.RadioItemModel

@Suppress("UNCHECKED_CAST")
class RadioViewHolder<T : Any>(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_radio, root, false)) {

    private val titleHolder: FrameLayout = rowView.findViewById(R.id.cell_radio_title_holder)
    private val radioGroup: RadioGroup = rowView.findViewById(R.id.cell_radio_group)
    private val descHolder: FrameLayout = rowView.findViewById(R.id.cell_radio_desc_holder)
    private val radioButtons = mutableListOf<RadioButton>()

    override fun bind(model: CellModel) {
        // The cast is unchecked; the item type T is not checked here, so a wrong element type
        // fails only when an item is used.
        model as RadioCellModel<T?>
        radioGroup.orientation = model.orientation
        // title
        val title = model.header
        if (title != null) {
            // Caching the holder on the container lets later binds reuse one header view instead
            // of adding another child each time.
            var holder = titleHolder.getTag(R.id.radio_header_tag) as TitleViewHolder?
            if (holder == null) {
                holder = TitleViewHolder(rowView.context, titleHolder)
                titleHolder.setTag(R.id.radio_header_tag, holder)
                titleHolder.addView(holder.rowView)
            }
            holder.bind(title)
            titleHolder.visibility = View.VISIBLE
        } else {
            // Hiding keeps the cached holder, so a later bind with a header shows it again without
            // inflating.
            titleHolder.visibility = View.GONE
        }
        // notes
        val desc = model.footer
        if (desc != null) {
            var holder = descHolder.getTag(R.id.radio_footer_tag) as NotesViewHolder?
            if (holder == null) {
                holder = NotesViewHolder(rowView.context, descHolder)
                descHolder.setTag(R.id.radio_footer_tag, holder)
                descHolder.addView(holder.rowView)
            }
            holder.bind(desc)
            descHolder.visibility = View.VISIBLE
        } else {
            descHolder.visibility = View.GONE
        }
        // items
        if (model.radios.size != radioGroup.childCount) {
            radioGroup.removeAllViews()
            radioButtons.clear()
            val layoutInflater = LayoutInflater.from(radioGroup.context)
            model.radios.forEach { _ ->
                val itemView =
                    layoutInflater.inflate(R.layout.cell_component_radio, radioGroup, false)
                val radioButton: RadioButton = itemView.findViewById(R.id.cell_radio_radio)
                val holder = RadioComponentHolder<T>(itemView)
                // The holder is tagged on the row for the rebind loop and on the button for
                // uncheckOthers.
                itemView.setTag(R.id.radio_holder_tag, holder)
                radioButton.setTag(R.id.radio_holder_tag, holder)
                radioGroup.addView(itemView)
                radioButtons.add(radioButton)
            }
        }
        model.radios.forEachIndexed { index, any ->
            val holder =
                radioGroup.getChildAt(index).getTag(R.id.radio_holder_tag) as RadioComponentHolder<T>
            val item = model.radios[index] as RadioItemModel<T>
            // The model value is set first, so the unchecking and changeAction both see the new
            // selection.
            holder.bind(item, model.value) {
                model.value = it
                // A RadioGroup only keeps buttons exclusive when they are its direct children;
                // here each button sits inside an item view, so the others are cleared by hand.
                uncheckOthers(it)
                // do action
                model.changeAction.call(model.value)
            }
        }
    }

    private fun uncheckOthers(value: T) {
        radioButtons.forEach {
            val holder = it.getTag(R.id.radio_holder_tag) as RadioComponentHolder<T>
            // Matching is by value, so items that share an equal value stay checked together.
            if (holder.value != value) {
                it.isChecked = false
            }
        }
    }
}
