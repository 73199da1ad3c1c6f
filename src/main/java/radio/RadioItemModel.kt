/*
 * Holds one option of a single-choice list: title, optional divider, description, icon font or
 * image, and the value it stands for. Equality and hashing use all six properties, so two options
 * with the same value but different titles are unequal.
 */
package radio

import com.melsanor.widget.composite.cell.DividerType
import com.melsanor.widget.iconfont.UmuIconFont

class RadioItemModel<T>(val title:String,
                           val divider:DividerType? = null,
                           val desc:String? = null,
                           val iconFont: UmuIconFont? = null,
                           val iconImage:String? = null,
                           val value:T){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioItemModel<*>) return false

        if (title != other.title) return false
        if (divider != other.divider) return false
        if (desc != other.desc) return false
        if (iconFont != other.iconFont) return false
        if (iconImage != other.iconImage) return false
        // Compared with equals, so options of different T are equal only when their values are
        // equal.
        if (value != other.value) return false

        return true
    }

    /**
     * Uses the same six properties as equals, each step multiplying by 31; any null field adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (divider?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (iconFont?.hashCode() ?: 0)
        result = 31 * result + (iconImage?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CellRadioModel(title=$title, divider=$divider, desc=$desc, iconFont=$iconFont, iconImage=$iconImage, value=$value)"
    }


}
