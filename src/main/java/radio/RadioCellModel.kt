/*
 * Describes a single-choice list cell: its options, optional header and footer, layout
 * orientation, the selected value and the callbacks for changes. Equality and hashing cover all
 * six properties, so two models with the same options differ if the selection or the callback list
 * differs.
 */
package radio

import androidx.recyclerview.widget.RecyclerView
import app.callback.CallbackList
import celldesc.NotesModel
import celldesc.TitleCellModel
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * 单选模块
 */
class RadioCellModel<T>(val radios: List<RadioItemModel<T>>,
                        val header:TitleCellModel? = null,
                        val footer: NotesModel? = null,
                        val orientation:Int = RecyclerView.VERTICAL,
                        var value:T?,
                        var changeAction:CallbackList<T>):CellModel{

    /**
     * Every instance reports RADIO, whatever T is.
     */
    override fun getType(): CellType = CellType.RADIO

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection lets models with different T be compared; they are equal only if
        // every property matches.
        if (other !is RadioCellModel<*>) return false

        if (radios != other.radios) return false
        if (header != other.header) return false
        if (footer != other.footer) return false
        if (orientation != other.orientation) return false
        if (value != other.value) return false
        if (changeAction != other.changeAction) return false

        return true
    }

    /**
     * Multiplies by 31 before adding each property, with null header, footer or value adding 0, so
     * equal models always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = radios.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + orientation
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + changeAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellRadioGroupModel(radios=$radios, header=$header, footer=$footer, orientation=$orientation, value=$value, changeAction=$changeAction)"
    }


}
