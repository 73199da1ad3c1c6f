/*
 * Cell model for a divider line, reporting DIVIDER_CELL as its type and carrying the DividerType.
 */
package cell.model

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

/**
 * 分隔线
 */
data class CellDividerModel(val divider: DividerType) : CellModel {
	override fun getType(): CellType = CellType.DIVIDER_CELL
}
