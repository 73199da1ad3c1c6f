/*
 * A two-button tab bar. Inflating tab_dual yields a left and a right TextView that share one click
 * listener, and the clicked one becomes currentTab. updateTabColors tints both tabs from
 * currentTab and brings the active one to the front, so it draws over its neighbour where they
 * overlap. The listener then gets the clicked view's tag, cast to T. setTabs replaces the initial
 * Tab enum tags with the caller's values.
 */
package com.melsanor.widget.composite.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.melsanor.support.ui.R

class DualTab<T: Any> : FrameLayout {

    companion object DualTabColors {
        fun getActiveColor(context: Context) = ContextCompat.getColor(context, R.color.BrandEnhanced)
        fun getInactiveColor(context: Context) = ContextCompat.getColor(context, R.color.Grey2)
        fun getTextColor(context: Context) = ContextCompat.getColor(context, R.color.Text1)
    }

    enum class Tab {
        Left,
        Right
    }

    private lateinit var leftTab: TextView
    private lateinit var rightTab: TextView
    /**
     * Set to leftTab during construction and changed only by a click, so the left tab stays active
     * until the user picks the other one.
     */
    private lateinit var currentTab: TextView

    var listener: TabSelectListener<T>? = null

    private val clickListener = View.OnClickListener { onTabClicked(it) }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.tab_dual, this)

        leftTab = findViewById(R.id.dual_tab_left)
        leftTab.tag = Tab.Left
        leftTab.setOnClickListener(clickListener)

        rightTab = findViewById(R.id.dual_tab_right)
        rightTab.tag = Tab.Right
        rightTab.setOnClickListener(clickListener)

        currentTab = leftTab

        updateTabColors()
    }

    private fun updateTabColors() {
        listOf(leftTab, rightTab).forEach {
            // Inactive tabs get the Grey2 background and Text1 text, while the active tab uses
            // BrandEnhanced for both.
            var backgroundColor = getInactiveColor(context)
            var textColor = getTextColor(context)

            if (it == currentTab) {
                backgroundColor = getActiveColor(context)
                textColor = getActiveColor(context)
            }

            // SRC_IN keeps the background drawable's shape and alpha and replaces its colours with
            // backgroundColor.
            val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_IN)

            it.background.setColorFilter(filter)
            it.setTextColor(textColor)
        }

        currentTab.bringToFront()
    }

    private fun onTabClicked(v: View) {
        currentTab = v as TextView

        updateTabColors()

        // The tag is cast without a runtime check. It holds a Tab value until setTabs has stored
        // the caller's tags.
        @Suppress("UNCHECKED_CAST")
        listener?.onTabSelected((v.tag as T))
    }

    /**
     * Both arrays need at least two entries. Index 0 goes to the left tab, index 1 to the right,
     * and any extra entries are ignored. Colours and currentTab are left as they were.
     */
    fun setTabs(tabs: Array<String>, tags: Array<T>) {
        leftTab.text = tabs[0]
        leftTab.tag = tags[0]

        rightTab.text = tabs[1]
        rightTab.tag = tags[1]
    }

    interface TabSelectListener<T> {
        fun onTabSelected(tag: T)
    }
}
