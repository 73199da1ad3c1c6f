/*
 * Shows a list of CellModel rows, using each built-in CellType's ordinal as the view type. CUSTOM
 * rows are handed to two overridable hooks instead. setData replaces the whole list and triggers a
 * full rebind.
 */
package com.melsanor.widget.composite.cell

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class CellAdapter : RecyclerView.Adapter<CellViewHolder>() {

    private var data: List<CellModel> = emptyList()

    /**
     * 可通过 override 这个方法自定义 CellModel
     */
    open fun createCustomViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder? {
        return null
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        // Negative types, types past the last ordinal, and CUSTOM's own ordinal all go to the
        // hook. With twelve CellType constants, a custom type of 100 or -1 reaches
        // createCustomViewHolder, but 3 would build a DIVIDER_CELL holder.
        if (viewType < 0 || CellType.values().size <= viewType || CellType.values()[viewType] == CellType.CUSTOM) {
            // Subclasses with CUSTOM rows must return a holder here, because the result is
            // asserted non-null.
            return createCustomViewHolder(parent, viewType)!!
        } else {
            val type = CellType.values()[viewType]
            return type.createViewHolder<Any>(parent.context, parent)
        }
    }

    fun getData() = data

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        val model = data[position]
        if (model.getType() == CellType.CUSTOM) return getCustomItemViewType(model)
        return model.getType().ordinal
    }

    /**
     * 如果要自定义类型需要 override 这个方法。
     */
    open fun getCustomItemViewType(model: CellModel): Int {
        return -1
    }

    fun setData(newData: List<CellModel>) {
        data = newData
        notifyDataSetChanged()
    }
}
