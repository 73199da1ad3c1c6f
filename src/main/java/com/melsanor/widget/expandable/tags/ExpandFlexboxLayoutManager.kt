/*
 * A flexbox RecyclerView layout manager that caps how many flex lines it lays out, using a
 * collapsed limit or no limit at all. Each layout pass trims the computed lines and tells the
 * listener whether the list was cut or is fully shown. expand, collapse and toggle change the
 * limit and request a new layout.
 */
package com.melsanor.widget.expandable.tags

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import app.ui.expand.ExpandStateListener

class ExpandFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context) {
    private var maxLines = 2
    private var collapsedLines = 2

    private var expanded = false

    private var expandListener: ExpandStateListener? = null

    // Drops the lines beyond maxLines so only those are laid out
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        val lineCount = lines.size

        if (lineCount > maxLines) {
            expanded = false
            lines.subList(maxLines, lineCount).clear()
            expandListener?.onExpandState(ExpandState.COLLAPSED)
        } else {
            if (maxLines == Int.MAX_VALUE) {
                expanded = true
                expandListener?.onExpandState(ExpandState.EXPANDED)
            }
        }

        return lines
    }

    fun collapse() {
        maxLines = collapsedLines
        requestLayout()
    }

    /**
     * Sets the limit without requesting layout, so it takes effect on the next layout pass.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        this.maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
    }

    fun expand() {
        maxLines = Int.MAX_VALUE
        requestLayout()
    }

    fun setCollapseLines(lines: Int) {
        collapsedLines = lines
    }

    fun setExpandListener(listener: ExpandStateListener?) {
        expandListener = listener
    }

    /**
     * Reads the expanded flag, which the last layout pass set.
     */
    fun toggle() {
        if (expanded)
            collapse()
        else
            expand()
    }
}
