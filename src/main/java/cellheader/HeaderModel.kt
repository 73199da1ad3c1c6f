package cellheader

import androidx.annotation.ColorRes
import app.callback.ActionList
import com.melsanor.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * The header of a sheet page: its title and a back icon that runs iconAction.
 */
class HeaderModel(
    title: CharSequence,
    iconAction: ActionList,
    @ColorRes val backgroundColor: Int = R.color.White
) : CellModel {
    val text: CharSequence = title
    val clickAction: ActionList = iconAction

    override fun getType(): CellType = CellType.HEADER
}
