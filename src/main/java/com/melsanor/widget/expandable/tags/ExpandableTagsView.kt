/*
 * Shows a list of strings as tags in a flexbox RecyclerView whose line count stays capped until
 * the user taps a toggle. ExpandFlexboxLayoutManager reports the state after each layout pass, and
 * the listener here turns that into the toggle's visibility and label. The collapsed limit and
 * both labels come only from XML attributes. Without them the limit is two lines and the labels
 * are empty.
 */
package com.melsanor.widget.expandable.tags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import app.ui.expand.ExpandStateListener
import com.melsanor.support.ui.R

class ExpandableTagsView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    private var recyclerView: RecyclerView
    private var toggleView: TextView

    private val layoutManager: ExpandFlexboxLayoutManager

    private var adapter: TagAdapter? = null

    private var collapseLines = 2
    private var expandText: String = ""
    private var collapseText: String = ""

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.expandable_tags_view, this, true)

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTags)

            try {
                collapseLines = a.getInt(R.styleable.ExpandableTags_collapseLines, 2)
                expandText = a.getString(R.styleable.ExpandableTags_expandText) ?: ""
                collapseText = a.getString(R.styleable.ExpandableTags_collapseText) ?: ""
            } finally {
                // Done in finally so the TypedArray goes back even if an attribute read throws.
                a.recycle()
            }
        }

        layoutManager = ExpandFlexboxLayoutManager(context)
        recyclerView = findViewById(R.id.flexbox_layout)
        toggleView = findViewById(R.id.tv_toggle)

        toggleView.setOnClickListener { onToggleClick(it) }

        layoutManager.setCollapseLines(collapseLines)
        layoutManager.setExpandListener(object : ExpandStateListener {
            override fun onExpandState(state: ExpandState) {
                when (state) {
                    ExpandState.EXPANDED, ExpandState.COLLAPSED -> {
                        toggleView.visibility = View.VISIBLE
                        // Expanded shows collapseText as the next action. Collapsed shows
                        // expandText.
                        toggleView.text = when(state) {
                            ExpandState.EXPANDED -> collapseText
                            else -> expandText
                        }
                    }
                    else -> {
                        toggleView.visibility = View.GONE
                    }
                }
            }
        })

        // Collapsed from the start, at the limit read from XML or the default of two.
        layoutManager.setExpanded(false)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Only flips the manager's limit. The toggle label follows from the state reported on the next
     * layout pass.
     */
    private fun onToggleClick(view: View) {
        layoutManager.toggle()
    }

    fun setTags(data: List<String>) {
        // Hidden until a layout pass reports a state, so lists short enough to fit never show the
        // toggle.
        toggleView.visibility = View.GONE

        // An empty list hides the whole view and leaves old data in place; a later non-empty
        // list sets it back to VISIBLE.
        if (data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        val old = adapter
        // Created and attached to the RecyclerView only on the first non-empty list, then reused.
        adapter = old ?: TagAdapter().also {
            recyclerView.adapter = it
        }

        adapter!!.setData(data)
    }
}
