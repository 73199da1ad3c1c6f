/*
 * List cell carrying one GroupData and reporting the CUSTOM cell type. The empty companion lets
 * code attach extension functions to it.
 */
package app.miniprogram

import com.melsanor.model.GroupData
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

data class MiniProgramCellModel(val groupData: GroupData) : CellModel {
    override fun getType(): CellType = CellType.CUSTOM

    companion object
}
