/*
 * Inflates the cell_mtext layout, finds its child views once, and fills them from an
 * MtextCellModel on each bind. Binding sets the icon, title, mtext, optional description, arrow
 * and divider, then sizes the title against the row's remaining width. A tap anywhere on the
 * wrapper runs the model's action.
 */
package com.melsanor.widget.composite.cell.mtext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellutils.CellViewUtils
import hu.MtextCellModel
import app.density.DensityUtil

class MtextViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_mtext, root, false)) {

    private val iconView: ImageView = rowView.findViewById(R.id.cell_mtext_icon)
    private val titleView: UmuTextView = rowView.findViewById(R.id.cell_mtext_title)
    private val mtextView: UmuTextView = rowView.findViewById(R.id.cell_mtext_mtext)
    private val descView: UmuTextView = rowView.findViewById(R.id.cell_mtext_desc)
    private val arrowView: ImageView = rowView.findViewById(R.id.cell_mtext_arrow)
    private val dividerStub: FrameLayout = rowView.findViewById(R.id.divider_stub)
    private val wrapperView: View = rowView.findViewById(R.id.wrapper)

    override fun bind(model: CellModel) {
        // Throws ClassCastException if any other CellModel reaches this holder; after the cast the
        // model is smart-cast for the rest of bind.
        model as MtextCellModel
        CellViewUtils.bindIcon(iconView, model.iconFont, model.iconImage)
        titleView.text = model.title
        mtextView.text = model.mtext
        // Only a null description hides the view; an empty string still leaves it visible.
        descView.visibility = model.desc?.let { View.VISIBLE } ?: View.GONE
        descView.text = model.desc
        CellViewUtils.setArrowVisible(arrowView, model.isShowArrow)
        CellViewUtils.bindDivider(model.divider, dividerStub)
        // The listener is replaced on every bind, so a reused row calls the current model's
        // action, not an earlier one.
        wrapperView.setOnClickListener { onWrapperClick(model, it) }
        // width left for title and description after the visible icon and arrow
        var contentWidth = DensityUtil.dpToPx(titleView.context, 328f)
        // This reads the visibility that bindIcon and setArrowVisible set above, so it must stay
        // after them. With both icon and arrow shown, the width is 328 - 36 - 26, about 266 dp in
        // pixels.
        if (iconView.visibility == View.VISIBLE) {
            contentWidth -= DensityUtil.dpToPx(titleView.context, 36f)
        }
        if (arrowView.visibility == View.VISIBLE) {
            contentWidth -= DensityUtil.dpToPx(titleView.context, 26f)
        }
        CellViewUtils.adjustTitleWidth(titleView, descView, contentWidth)
    }

    private fun onWrapperClick(model: MtextCellModel, v: View) {
        model.action.call()
    }
}
