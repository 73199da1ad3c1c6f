/*
 * Marker model for the top placeholder row; its type is CUSTOM, and SettingsAdapter recognizes it
 * by class.
 */
package com.melsanor.profile

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * 顶部占位卡片
 */
class PlaceholderCell : CellModel {

    override fun getType(): CellType {
        return CellType.CUSTOM
    }

    companion object

}
