/*
 * Inflates the cell_checkbox row and fills it from a CellCheckboxModel: checkbox state, title,
 * optional description, arrow, divider and an optional row click. Checkbox toggles flow back into
 * the model through a per-bind CheckedListener, while row clicks go to the model's clickAction.
 * Each bind resets every listener and background, so a reused holder carries nothing over from its
 * previous model.
 */
package com.melsanor.widget.composite.cell.checkbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.cell.CellCheckboxModel
import app.density.DensityUtil
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.atomic.checkbox.UmuCheckbox
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellutils.CellViewUtils

class CheckboxViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_checkbox, root, false)) {
    private val checkbox: UmuCheckbox = rowView.findViewById(R.id.cell_checkbox_checkbox)
    private val title: UmuTextView = rowView.findViewById(R.id.cell_checkbox_title)
    private val desc: UmuTextView = rowView.findViewById(R.id.cell_checkbox_desc)
    private val arrow: ImageView = rowView.findViewById(R.id.cell_checkbox_arrow)
    private val dividerStub: FrameLayout = rowView.findViewById(R.id.divider_stub)
    private val wrapper: View = rowView.findViewById(R.id.wrapper)
    override fun bind(model: CellModel) {
        assert(model is CellCheckboxModel)
        model as CellCheckboxModel
        // A fresh listener per bind ties toggles to the current model, so a recycled row never
        // writes into the model it showed before.
        checkbox.listener = CheckedListener(model)
        checkbox.checked = model.checked
        title.text = model.title
        desc.visibility = if (model.desc == null) View.GONE else View.VISIBLE
        desc.text = model.desc
        CellViewUtils.setArrowVisible(arrow, model.showArrow)
        CellViewUtils.bindDivider(model.divider, dividerStub)
        if (model.clickAction != null) {
            wrapper.setOnClickListener { v: View -> runAction(model, v) }
            wrapper.setBackgroundResource(R.drawable.cell_clickable_bg)
        } else {
            wrapper.setOnClickListener(null)
            wrapper.setBackgroundResource(R.color.White) //移除可点击影响
        }
        // Relies on the arrow's visibility having been set just above. For example, if dp2px gave
        // 984 for 328 and 78 for 26, the limit would be 906, or 828 when the arrow shows.
        var maxWidth =
            DensityUtil.dp2px(title.getContext(), 328f) - DensityUtil.dp2px(title.getContext(), 26f)
        if (arrow.getVisibility() == View.VISIBLE) {
            maxWidth -= DensityUtil.dp2px(title.getContext(), 26f)
        }
        CellViewUtils.adjustTitleWidth(title, desc, maxWidth)
    }

    private fun runAction(model: CellCheckboxModel, v: View) {
        model.clickAction?.call()
    }

    private class CheckedListener(private val model: CellCheckboxModel) :
        UmuCheckbox.CheckedChangeListener {
        override fun onCheckedChanged(isChecked: Boolean) {
            // The model is updated before changeAction runs, so the action and any later bind see
            // the new value.
            model.checked = isChecked
            model.changeAction.call(model.checked)
        }
    }
}
