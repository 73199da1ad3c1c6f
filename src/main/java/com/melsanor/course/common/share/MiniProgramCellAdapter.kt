/*
 * Maps the two mini-program cell model types to private view-type codes and builds the matching
 * holder for each code, so getCustomItemViewType and createCustomViewHolder must agree on 1000 and
 * 1001.
 */
package com.melsanor.course.common.share

import android.view.ViewGroup
import app.miniprogram.MiniProgramCellModel
import app.miniprogram.MiniProgramShareCellModel
import com.melsanor.widget.composite.cell.CellAdapter
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder

internal class MiniProgramCellAdapter(activity: MiniProgramActivity) : CellAdapter() {
    private val hostActivity: MiniProgramActivity = activity

    /**
     * Any other model gets 0, which has no branch below, so createCustomViewHolder returns null
     * for it.
     */
    override fun getCustomItemViewType(model: CellModel): Int {
        return when (model) {
            is MiniProgramCellModel -> {
                1000
            }
            is MiniProgramShareCellModel ->{
                1001
            }
            else -> {
                0
            }
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder? {
        return when (viewType) {
            1000 -> MiniProgramCodeCell(parent)
            1001->MiniProgramShareCell(parent)
            else -> null
        }
    }
}
