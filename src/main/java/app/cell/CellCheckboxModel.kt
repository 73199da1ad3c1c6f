/*
 * Holds the data for one checkbox cell, with actions for click and change, and reports its type as
 * CellType.CHECKBOX.
 */
package app.cell

import app.callback.ActionList
import app.callback.Callback2
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

data class CellCheckboxModel(
    val title: String,
    val divider: DividerType? = null,
    var checked: Boolean,
    val desc: String? = null,
    val showArrow: Boolean = false,
    val ext: Any? = null,
    val clickAction: ActionList? = null,
    val changeAction: Callback2<Boolean>
) : CellModel {

    override fun getType(): CellType = CellType.CHECKBOX
}
