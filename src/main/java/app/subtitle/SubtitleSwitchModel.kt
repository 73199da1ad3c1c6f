/*
 * Carries a switch row's title, checked state, change callback and divider, and tells the cell
 * list it is a CUSTOM cell type.
 */
package app.subtitle

import app.callback.Callback2
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

internal data class SubtitleSwitchModel(
    val title: String,
    var checked: Boolean,
    val changeAction: Callback2<Boolean>,
    val divider: DividerType?
) : CellModel {

    override fun getType(): CellType {
        return CellType.CUSTOM
    }
}
