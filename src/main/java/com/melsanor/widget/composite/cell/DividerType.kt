/*
 * Divider placement options, as a plain enum with no behaviour.
 */
package com.melsanor.widget.composite.cell

/**
 * 分隔线
 */
enum class DividerType {
    MIDDLE,
    RIGHT,
    FULL,
    WIDE
}
