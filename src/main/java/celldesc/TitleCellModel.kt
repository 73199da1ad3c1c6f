package celldesc

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * A section title above a group of rows.
 */
data class TitleCellModel(val title: CharSequence) : CellModel {
    override fun getType(): CellType = CellType.TITLE
}
