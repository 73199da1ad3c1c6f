package celldesc

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * A note line under a group of rows.
 */
data class NotesModel(val notes: CharSequence) : CellModel {
    override fun getType(): CellType = CellType.NOTES
}
