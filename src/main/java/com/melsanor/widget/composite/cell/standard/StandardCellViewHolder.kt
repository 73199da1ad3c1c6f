/*
 * Inflates the cell_standard layout and fills it from a CellStandardModel on each bind: icon,
 * title, optional description, arrow and divider. After binding, the title is sized against the
 * width that is left. A tap on the wrapper runs the model's action.
 */
package com.melsanor.widget.composite.cell.standard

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
import app.cell2.CellStandardModel
import app.density.DensityUtil

class StandardCellViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_standard, root, false)) {

    private val iconView: ImageView = rowView.findViewById(R.id.cell_standard_icon)
    private val titleView: UmuTextView = rowView.findViewById(R.id.cell_standard_title)
    private val descView: UmuTextView = rowView.findViewById(R.id.cell_standard_desc)
    private val arrowView: ImageView = rowView.findViewById(R.id.cell_standard_arrow)
    private val dividerStub: FrameLayout = rowView.findViewById(R.id.divider_stub)
    private val wrapperView: View = rowView.findViewById(R.id.wrapper)

    override fun bind(model: CellModel) {
        // Throws ClassCastException when given any other CellModel.
        model as CellStandardModel
        CellViewUtils.bindIcon(iconView, model.iconFont, model.iconImage)
        // Runs after bindIcon, so a non-null iconRes replaces whatever image it set and forces the
        // icon visible. That visibility then counts in the width calculation below.
        model.iconRes?.run {
            iconView.setImageResource(this)
            iconView.visibility = View.VISIBLE
        }
        titleView.text = model.title
        // A null description hides the view, while an empty string keeps it visible.
        descView.visibility = model.desc?.let { View.VISIBLE } ?: View.GONE
        descView.text = model.desc
        CellViewUtils.setArrowVisible(arrowView, model.isShowArrow)
        CellViewUtils.bindDivider(model.divider, dividerStub)
        // Replaced on each bind so a reused row acts on its current model.
        wrapperView.setOnClickListener { onWrapperClick(model, it) }

        // width left for title and description after the visible icon and arrow
        var contentWidth = DensityUtil.dpToPx(titleView.context, 328f)
        // Must follow the icon and arrow binding above. With only the icon shown, the width is 328
        // - 36, about 292 dp in pixels.
        if (iconView.visibility == View.VISIBLE) {
            contentWidth -= DensityUtil.dpToPx(titleView.context, 36f)
        }
        if (arrowView.visibility == View.VISIBLE) {
            contentWidth -= DensityUtil.dpToPx(titleView.context, 26f)
        }
        CellViewUtils.adjustTitleWidth(titleView, descView, contentWidth)
    }

    private fun onWrapperClick(model: CellStandardModel, v: View) {
        model.action.call()
    }
}
