/*
 * States a tag list reports: all lines shown, cut short, or neither.
 */
package com.melsanor.widget.expandable.tags

enum class ExpandState {
    EXPANDED,
    COLLAPSED,
    NONE
}
