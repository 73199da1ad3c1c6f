/*
 * Marker model for the logout row; its type is CUSTOM, and SettingsAdapter recognizes it by class.
 */
package com.melsanor.profile

import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellType

/**
 * 退出登录按钮
 */
class LogoutCell : CellModel {

    override fun getType(): CellType {
        return CellType.CUSTOM
    }

    companion object

}
