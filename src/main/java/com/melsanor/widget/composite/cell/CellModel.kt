/*
 * Row data for CellAdapter; getType chooses the holder and the view type.
 */
package com.melsanor.widget.composite.cell

interface CellModel {
    fun getType(): CellType
}
