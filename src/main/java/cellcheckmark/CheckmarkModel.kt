package cellcheckmark

import app.callback.Callback2
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

/**
 * A row with a check mark when selected; a click hands the row's tag to selectAction.
 */
class CheckmarkModel<T>(
    label: CharSequence,
    checked: Boolean,
    tag: T,
    selectAction: Callback2<T>,
    val divider: DividerType? = null
) : CellModel {
    val title: CharSequence = label
    val isChecked: Boolean = checked
    val value: T = tag

    @Suppress("UNCHECKED_CAST")
    val clickAction: Callback2<Any?> = selectAction as Callback2<Any?>

    override fun getType(): CellType = CellType.CHECKMARK
}
