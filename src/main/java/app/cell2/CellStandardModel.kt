/*
 * Holds the data for one standard Cell2 row: a title, an action, and an optional divider, icon
 * (font, image string or resource id), description, arrow flag and extra payload. The row reports
 * itself to the cell framework as CellType.STANDARD. Equality and hashing cover all nine
 * properties, so two separately built models with the same values compare equal.
 */
package app.cell2

import app.callback.ActionList
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType
import com.melsanor.widget.composite.cell.DividerType
import com.melsanor.widget.iconfont.UmuIconFont

/**
 * <p>标准Cell2: [Item+Cell2] 数据源
 */
class CellStandardModel(
    val title: CharSequence,
    val action: ActionList,
    val divider: DividerType? = null,
    val iconFont: UmuIconFont? = null,
    val iconImage: String? = null,
    val iconRes: Int? = null,
    var desc: CharSequence? = null,
    val isShowArrow: Boolean = false,
    val ext: Any? = null
) : CellModel {
    override fun getType() = CellType.STANDARD

    /**
     * Compares every constructor property, including the mutable desc. Changing desc after the
     * model is placed in a hash-based collection therefore changes both its equality and its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellStandardModel) return false
        if (title != other.title) return false
        if (action != other.action) return false
        if (divider != other.divider) return false
        if (iconFont != other.iconFont) return false
        if (iconImage != other.iconImage) return false
        if (iconRes != other.iconRes) return false
        if (desc != other.desc) return false
        if (isShowArrow != other.isShowArrow) return false
        if (ext != other.ext) return false
        return true
    }

    /**
     * Folds the same properties as equals with the usual multiplier of 31, using 0 for null ones,
     * so equal models always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (divider?.hashCode() ?: 0)
        result = 31 * result + (iconFont?.hashCode() ?: 0)
        result = 31 * result + (iconImage?.hashCode() ?: 0)
        result = 31 * result + (iconRes?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + isShowArrow.hashCode()
        result = 31 * result + (ext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CellStandardModel(title=$title, action=$action, divider=$divider, iconFont=$iconFont, iconImage=$iconImage, iconRes=$iconRes, desc=$desc, showArrow=$isShowArrow, ext=$ext)"
    }
}
