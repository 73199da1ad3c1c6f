/*
 * Shows a list of named values as tag rows in a RecyclerView and tracks which one is selected
 * through each item's own selected flag. Assigning data replaces the list and redraws every row. A
 * tap goes from the holder's listener to onItemClick, which leaves only the tapped item selected
 * and redraws, so each holder recolours its text from the new flags.
 */
package com.melsanor.business.widget.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melsanor.business.widget.R

import model.NamedValue

internal class SelectorTagAdapter<T> : RecyclerView.Adapter<SelectorTagAdapter.SelectorTextViewHolder<T>>() {

    var data : List<NamedValue<T>> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    companion object {
        /**
         * Writes the flag onto the shared NamedValue objects, so anyone holding the same list sees
         * the change; with three items and index 1 the flags become false, true, false.
         */
        private fun <T> onItemClick(adapter: SelectorTagAdapter<T>, index: Int, view: View) {
            adapter.data.forEachIndexed { i, item ->
                item.selected = i == index
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: SelectorTextViewHolder<T>, position: Int) {
        // The position is captured when the row is bound; every data change and click triggers a
        // full notifyDataSetChanged, which rebinds all rows and keeps the captured positions
        // current.
        holder.bind(data[position]){
            onItemClick(this, position, it)
        }
    }

    internal class SelectorTextViewHolder<T>(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(
            parent.context
        ).inflate(R.layout.selector_tag_item, parent, false)
    ) {
        private val textView: TextView = itemView.findViewById(R.id.tv_tag)

        fun bind(tag: NamedValue<T>, clickListener: View.OnClickListener) {
            textView.text = tag.name
            textView.isSelected = tag.selected
            textView.setTextColor(
                ContextCompat.getColor(textView.context,
                    if (tag.selected) com.melsanor.support.ui.R.color.SubColor else com.melsanor.support.ui.R.color.Text1
                )
            )
            // Replaced on every bind because recycled holders move between positions.
            itemView.setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorTextViewHolder<T> {
        return SelectorTextViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
