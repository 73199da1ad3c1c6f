/*
 * Binds a list of strings to RecyclerView rows, with one inflated tag view per string and a single
 * view type.
 */
package com.melsanor.widget.expandable.tags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.support.ui.R

/**
 * Grey outlined tags of an [ExpandableTagsView] (the solid variant is [SolidTagAdapter]).
 */
class TagAdapter : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view itself.
     */
    class TagViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.partial_tag_grey_stroke_capsule, parent, false)
        ) {

        /**
         * The non-null assertion fails at holder creation if the layout has no tv_tag view.
         */
        private val textView: TextView = itemView.findViewById<TextView>(R.id.tv_tag)!!

        fun bindText(text: String) {
            textView.text = text
        }
    }

    private var data = listOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TagViewHolder(parent)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bindText(data[position])
    }

    override fun getItemCount() = data.size

    /**
     * Keeps the given list itself, without copying, and rebinds every row through
     * notifyDataSetChanged.
     */
    fun setData(v: List<String>) {
        data = v
        notifyDataSetChanged()
    }
}
