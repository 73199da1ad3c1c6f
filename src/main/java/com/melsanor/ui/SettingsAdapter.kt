/*
 * Adds one custom row type to CellAdapter. SubtitleSwitchModel maps to the subtitle switch type
 * and is built as a SubtitleSwitchViewHolder. Every other model maps to the default type, and
 * createCustomViewHolder returns null for any type but the switch.
 */
package com.melsanor.ui

import android.content.Context
import android.view.ViewGroup
import app.subtitle.SubtitleSwitchModel
import com.melsanor.widget.composite.cell.CellAdapter
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder

class SettingsAdapter(private val context: Context) : CellAdapter() {

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder? {
        return when(viewType) {
            VIEW_TYPE_SUBTITLE_SWITCH -> SubtitleSwitchViewHolder(context, parent)
            else -> null
        }
    }

    override fun getCustomItemViewType(model: CellModel): Int {
        return when(model) {
            is SubtitleSwitchModel -> VIEW_TYPE_SUBTITLE_SWITCH
            else -> VIEW_TYPE_DEFAULT
        }
    }

    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        /**
         * Negative so it cannot equal the default 0; the two when blocks must stay in step for
         * each new type.
         */
        private const val VIEW_TYPE_SUBTITLE_SWITCH = -1
    }
}
