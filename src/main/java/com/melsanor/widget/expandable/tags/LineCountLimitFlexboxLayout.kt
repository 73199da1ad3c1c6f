/*
 * A FlexboxLayout that can cap its visible lines and tells a listener, together with the first
 * remaining line, whenever its expand state changes. It starts unlimited. collapse and expand only
 * change the cap, so the next layout pass applies it and reports the change.
 */
package com.melsanor.widget.expandable.tags

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout
import app.ui.expand.ExpandLineListener

class LineCountLimitFlexboxLayout(context: Context, attr: AttributeSet) : FlexboxLayout(context, attr) {
    /**
     * Starts unlimited, so the first layout reports EXPANDED unless collapse was called before it.
     */
    private var maxLines = Int.MAX_VALUE
    private var collapseLines = 2

    private var listener: ExpandLineListener? = null
    /**
     * Remembers the last reported state so each change is sent once, not on every layout pass.
     */
    private var state: ExpandState = ExpandState.NONE

    fun collapse() {
        maxLines = collapseLines
    }

    fun expand() {
        maxLines = Int.MAX_VALUE
    }

    // Drops the lines beyond maxLines and reports each change of state once
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        val lineCount = lines.size

        // Lines cut to the cap give COLLAPSED, the unlimited cap gives EXPANDED, and lines that
        // fit a finite cap give NONE. For example, 3 lines under a cap of 2 drop one line and
        // report COLLAPSED.
        if (lineCount > maxLines) {
            lines.subList(maxLines, lineCount).clear()

            if (state != ExpandState.COLLAPSED) {
                state = ExpandState.COLLAPSED
                listener?.onExpandLine(state, firstLine(lines))
            }
        } else if (maxLines == Int.MAX_VALUE) {
            if (state != ExpandState.EXPANDED) {
                state = ExpandState.EXPANDED
                listener?.onExpandLine(state, firstLine(lines))
            }
        } else {
            if (state != ExpandState.NONE) {
                state = ExpandState.NONE
                listener?.onExpandLine(state, firstLine(lines))
            }
        }

        return lines
    }

    fun setCollapseLines(collapseLines: Int) {
        this.collapseLines = collapseLines
    }

    fun setStateChangeListener(listener: ExpandLineListener?) {
        this.listener = listener
    }

    /**
     * Returns null when the layout has no lines.
     */
    private fun firstLine(list: List<FlexLine>): FlexLine? {
        return if (list.isEmpty()) null else list.first()
    }
}
