/*
 * Share cell for a group that holds no image itself. Its bitmap function is invoked with a
 * callback, which receives the Bitmap or null.
 */
package app.miniprogram

import android.graphics.Bitmap
import com.melsanor.model.GroupData
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

data class MiniProgramShareCellModel(
    val group: GroupData,
    val bitmap: ((onBitmap: (Bitmap?) -> Unit) -> Unit)
) : CellModel {

    override fun getType(): CellType = CellType.CUSTOM

    companion object
}
