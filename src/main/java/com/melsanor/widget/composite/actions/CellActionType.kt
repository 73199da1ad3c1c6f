package com.melsanor.widget.composite.actions

/**
 * 定义所有的 Action 类型。包括：通用的事件和自定义的
 */
internal enum class CellActionType {
    /**
     * Kinds of action a cell can report: a click, a boolean change, a radio change, or a custom
     * one.
     */
    click,              // 控件的点击事件
    boolChanged,
    radioChanged,
    custom,
}
