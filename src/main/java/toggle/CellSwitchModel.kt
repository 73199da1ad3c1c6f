package toggle

import app.callback.Callback2
import cellmodel.SwitchCellModel
import com.melsanor.widget.composite.cell.DividerType

/**
 * A switch row given by its title, state and what to do on each toggle; shown by the switch cell
 * holder like any SwitchCellModel.
 */
class CellSwitchModel(
    subTitle: String,
    checked: Boolean,
    checkList: Callback2<Boolean>,
    divider: DividerType? = null,
) : SwitchCellModel(subTitle, null, null, divider, checked, checkList)
