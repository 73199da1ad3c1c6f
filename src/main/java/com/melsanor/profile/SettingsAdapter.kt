/*
 * Extends CellAdapter with two custom rows: LogoutCell maps to view type -1 and a
 * LogoutViewHolder, and PlaceholderCell maps to -2 and a PlaceholderViewHolder.
 */
package com.melsanor.profile

import android.view.ViewGroup
import com.melsanor.widget.composite.cell.CellAdapter
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder

/**
 * 设置页面适配器
 */
class SettingsAdapter(private val activity: SettingsActivity) : CellAdapter() {

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder? {
        val holder: CellViewHolder? = when (viewType) {
            -1 -> LogoutViewHolder(activity, parent)
            -2 -> PlaceholderViewHolder(activity, parent)
            else -> null
        }
        return holder
    }

    override fun getCustomItemViewType(model: CellModel): Int {
        // Any other model gets 0, and createCustomViewHolder returns null for that type.
        val viewType: Int = when (model) {
            is LogoutCell -> -1
            is PlaceholderCell -> -2
            else -> 0
        }
        return viewType
    }
}
