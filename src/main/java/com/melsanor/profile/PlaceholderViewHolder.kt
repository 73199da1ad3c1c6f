/*
 * Inflates the common placeholder layout. bind ignores the model and applies a WIDE divider to the
 * item view, whose root must be a ViewGroup or the cast throws.
 */
package com.melsanor.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melsanor.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import com.melsanor.widget.composite.cell.DividerType
import cellutils.CellViewUtils

/**
 * 顶部占位卡片 ViewHolder
 */
class PlaceholderViewHolder(context: Context, parent: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.common_placeholder, parent, false)) {

    override fun bind(model: CellModel) {
        CellViewUtils.bindDivider(DividerType.WIDE, itemView as ViewGroup)
    }
}
