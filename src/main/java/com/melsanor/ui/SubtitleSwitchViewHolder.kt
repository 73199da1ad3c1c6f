/*
 * A settings row with a title and an on/off switch for a SubtitleSwitchModel. bind copies the
 * title and checked state into the views and then attaches a listener. When the user flips the
 * switch, the listener sets the switch, writes the new state back to the model and calls its
 * changeAction with it. The divider is set from the model's divider value.
 */
package com.melsanor.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.subtitle.SubtitleSwitchModel
import cellutils.CellViewUtils
import com.melsanor.exo_business_module.R
import com.melsanor.support.ui.SwitchView
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder

class SubtitleSwitchViewHolder(context: Context, root: ViewGroup) :
    CellViewHolder(LayoutInflater.from(context).inflate(
        R.layout.layout_cell_subtitle_switch, root, false)) {

    private val titleView = rowView.findViewById<UmuTextView>(R.id.cell_subtitle_title)
    private val switchView =  rowView.findViewById<SwitchView>(R.id.cell_subtitle_switch)
    private val dividerView =  rowView.findViewById<FrameLayout>(R.id.divider_stub)

    override fun bind(model: CellModel) {
        model as SubtitleSwitchModel
        titleView.text = model.title
        // The old listener is removed before the new state is set, so a recycled row holding a
        // previous model's listener cannot pass that state to the old model.
        switchView.setOnStateChangedListener(null)
        switchView.setOpened(model.checked)
        switchView.setOnStateChangedListener(object : SwitchView.StateListener {
            override fun onTurnedOff(view: SwitchView?) {
                switchView.setOpened(false)
                // Writing back to the model means that when the row is recycled and bound again,
                // it shows the latest state and not the first one.
                model.checked = false
                model.changeAction.call(false)
            }

            override fun onTurnedOn(view: SwitchView?) {
                switchView.setOpened(true)
                model.checked = true
                model.changeAction.call(true)
            }
        })
        // Runs on every bind so a recycled row takes the divider setting of its current model.
        CellViewUtils.bindDivider(model.divider, dividerView)
    }
}
