/*
 * Feeds a list of strings to a RecyclerView, one capsule_solid_tag view per string. setData swaps
 * in the whole list and redraws every item, without tracking changes item by item.
 */
package com.melsanor.widget.expandable.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.support.ui.R

class SolidTagAdapter : RecyclerView.Adapter<SolidTagAdapter.SolidTextViewHolder>() {

    class SolidTextViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.capsule_solid_tag, parent, false)
        ) {

        private val textView: TextView = itemView.findViewById(R.id.tv_tag)

        fun bindText(text: String) {
            textView.text = text
        }
    }

    override fun onBindViewHolder(holder: SolidTextViewHolder, position: Int) {
        holder.bindText(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SolidTextViewHolder(parent)

    override fun getItemCount() = data.size

    /**
     * Starts empty, so nothing is shown until setData is called.
     */
    private var data = listOf<String>()

    fun setData(v: List<String>) {
        data = v
        notifyDataSetChanged()
    }
}
