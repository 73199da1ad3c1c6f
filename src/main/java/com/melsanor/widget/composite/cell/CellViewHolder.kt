package com.melsanor.widget.composite.cell

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CellViewHolder(
    private val rowView: View
) : RecyclerView.ViewHolder(rowView) {

    fun getRowView() = rowView

    /**
     * 子类必须实现，负责 UI 绘制
     */
    abstract fun bind(model: CellModel)
}
