/*
 * Data class holding one text string for a cell whose getType reports CellType.NOTES.
 */
package cell.model2

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

data class CellNotesModel(
    val text: String
) : CellModel {
    override fun getType(): CellType = CellType.NOTES
}
