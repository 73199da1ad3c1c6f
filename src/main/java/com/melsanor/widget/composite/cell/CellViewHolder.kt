/*
 * Base holder for cell rows; CellAdapter calls bind with each position's model to draw it.
 */
package com.melsanor.widget.composite.cell

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CellViewHolder(
    val rowView: View
) : RecyclerView.ViewHolder(rowView) {

    /**
     * 子类必须实现，负责 UI 绘制
     */
    abstract fun bind(model: CellModel)
}
