package hu

import app.callback.ActionList
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType
import com.melsanor.widget.iconfont.UmuIconFont

/**
 * A row with a title, a second text on the right, an optional description and arrow.
 */
data class MtextCellModel(
    val title: CharSequence,
    val mtext: CharSequence?,
    val desc: CharSequence? = null,
    val iconFont: UmuIconFont? = null,
    val iconImage: String? = null,
    val isShowArrow: Boolean = true,
    val divider: DividerType? = null,
    val action: ActionList
) : CellModel {
    override fun getType(): CellType = CellType.MTEXT
}
