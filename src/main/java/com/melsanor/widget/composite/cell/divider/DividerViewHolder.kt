/*
 * Inflates the cell_divider row, whose whole content is a divider_stub container. Binding hands
 * the CellDividerModel's divider and that container to CellViewUtils.bindDivider, the same call
 * the other cell holders make for their own divider stubs.
 */
package com.melsanor.widget.composite.cell.divider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import cell.model.CellDividerModel
import com.melsanor.support.ui.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellutils.CellViewUtils

class DividerViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_divider, root, false)) {
    private val divider: FrameLayout = rowView.findViewById(R.id.divider_stub)
    override fun bind(model: CellModel) {
        assert(model is CellDividerModel)
        CellViewUtils.bindDivider((model as CellDividerModel).divider, divider)
    }
}
