/*
 * Shows one settings row with an icon, a title, a switch and a divider, inflated from cell_switch
 * and filled by bind from a SwitchCellModel. Toggling the switch first writes the new state into
 * the model and only then runs the model's change callback, so the callback and any later bind
 * read the same value.
 */
package com.melsanor.widget.composite.cell.swtich

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.rey.material.widget.Switch
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import cellutils.CellViewUtils
import cellmodel.SwitchCellModel

class SwitchViewHolder(context: Context, root: ViewGroup): CellViewHolder(
    LayoutInflater.from(context).inflate(R.layout.cell_switch, root, false)
) {
    private val icon: ImageView = rowView.findViewById(R.id.cell_switch_icon)
    private val title: UmuTextView = rowView.findViewById(R.id.cell_switch_title)
    private val toggle: com.rey.material.widget.Switch = rowView.findViewById(R.id.cell_switch_switch)
    private val divider: FrameLayout = rowView.findViewById(R.id.divider_stub)

    private fun onSwitchChanged(model: SwitchCellModel, switchView: Switch, checked: Boolean) {
        model.setChecked(checked)
        model.getOnCheckedChange().call(model.isChecked())
    }

    override fun bind(model: CellModel) {
        // Any other CellModel type makes this cast throw ClassCastException, so only
        // SwitchCellModel rows may be bound to this holder.
        val switchModel = model as SwitchCellModel

        CellViewUtils.bindIcon(icon, switchModel.getIcon(), switchModel.getIconStyle())

        title.setText(switchModel.getTitle())

        // The old listener is removed before the state is set, so a recycled row does not report
        // the newly bound value as a user change.
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = switchModel.isChecked()
        toggle.setOnCheckedChangeListener { switchView, checked -> onSwitchChanged(switchModel, switchView, checked) }

        CellViewUtils.bindDivider(switchModel.getDivider(), divider)
    }
}
