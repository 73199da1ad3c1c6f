/*
 * Data class describing a text cell: required text, with defaults for start gravity, Text1 and
 * White colour resources, and no action, end drawable or divider; getType always reports
 * CellType.TEXT.
 */
package cell.model2

import android.view.Gravity
import app.callback.ActionList
import com.melsanor.support.ui.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

data class CellTextModel(
    val text: String,
    val gravity: Int = Gravity.START,
    val textColor: Int = R.color.Text1,
    val bgColor: Int = R.color.White,
    val action: ActionList? = null,
    val drawableEnd: Int? = null,
    val divider: DividerType? = null,
) : CellModel {
    override fun getType(): CellType = CellType.TEXT
}
