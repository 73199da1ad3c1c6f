/*
 * Wraps one inflated radio item view and binds it to a RadioItemModel. The model is stored as a
 * tag on the radio button, and value reads it back from there. A tap on the row checks the button,
 * and the button's listener passes the item's value to the caller only when it becomes checked.
 */
package com.melsanor.widget.composite.cell.radio

import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.UmuTextView
import cellutils.CellViewUtils
import radio.RadioItemModel

@Suppress("UNCHECKED_CAST")
internal class RadioComponentHolder<T : Any>(private val itemView: View) {

    private val titleView: UmuTextView = itemView.findViewById(R.id.cell_radio_title)
    private val radioButton: RadioButton = itemView.findViewById(R.id.cell_radio_radio)
    private val wrapperView: View = itemView.findViewById(R.id.wrapper)
    private val descView: UmuTextView = itemView.findViewById(R.id.cell_radio_mtext)
    private val dividerStub: FrameLayout = itemView.findViewById(R.id.divider_stub)

    val value: T
        get() = radioButton.getTag(R.id.radio_value_tag).let { it as RadioItemModel<T> }.value

    fun bind(
        model: RadioItemModel<T>,
        selectedValue: Any?,
        onValueChanged: (T) -> Unit,
    ) {
        radioButton.setTag(R.id.radio_value_tag, model)
        radioButton.setOnCheckedChangeListener(null)
        // A null selectedValue never matches, since T excludes null, so the button starts
        // unchecked.
        radioButton.isChecked = model.value == selectedValue
        // The listener is replaced only after isChecked is set, so setting the state here never
        // reaches the new callback. The previous model's listener is cleared before it is set.
        radioButton.setOnCheckedChangeListener { compoundButton, b ->
            onCheckChanged(onValueChanged, model, compoundButton, b)
        }
        wrapperView.setOnClickListener { selectItem(this, it) }
        titleView.text = model.title
        descView.visibility = model.desc?.let { View.VISIBLE } ?: View.GONE
        descView.text = model.desc
        CellViewUtils.bindDivider(model.divider, dividerStub)
    }

    private fun selectItem(holder: RadioComponentHolder<T>, v: View) {
        // A CompoundButton only notifies on a change, so tapping the row of an already checked
        // item reports nothing.
        holder.radioButton.isChecked = true
    }

    private fun onCheckChanged(
        onValueChanged: (T) -> Unit,
        model: RadioItemModel<T>,
        compoundButton: CompoundButton,
        checked: Boolean,
    ) {
        // Unchecking, such as when the parent clears the other items, is ignored, so only the
        // newly checked item calls back.
        if (checked) {
            onValueChanged.invoke(model.value)
        }
    }
}
