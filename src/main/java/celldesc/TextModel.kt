/*
 * A cell model for one line of text. Gravity and the text and background colour resources are
 * public properties with defaults, while the click action, trailing icon resource and divider are
 * optional constructor arguments exposed under other names; getType marks the model as a TEXT
 * cell.
 */
package celldesc

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.callback.ActionList
import com.melsanor.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType

/**
 * A single line of text, optionally clickable, with an optional trailing icon.
 */
class TextModel(
    val text: CharSequence,
    val gravity: Int = Gravity.START or Gravity.CENTER_VERTICAL,
    @ColorRes val textColor: Int = R.color.Text1,
    @ColorRes val backgroundColor: Int = R.color.White,
    action: ActionList? = null,
    @DrawableRes iconId: Int? = null,
    dividerType: DividerType? = null
) : CellModel {
    val clickAction: ActionList? = action
    val drawableRes: Int? = iconId
    val divider: DividerType? = dividerType

    override fun getType(): CellType = CellType.TEXT
}
