/*
 * A vertical tag list that shows strings as solid capsules in a flexbox RecyclerView and can be
 * expanded or collapsed past a line limit. ExpandFlexboxLayoutManager reports a state on each
 * layout pass, and the listener set up here shows the toggle with the matching label. setTags
 * hides the toggle again until the next report. Tapping the toggle asks the manager to switch
 * between the collapsed limit and no limit.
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

class ExpandableSolidTagsView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    private var recyclerView: RecyclerView
    private var toggleView: TextView

    private val layoutManager: ExpandFlexboxLayoutManager

    private var adapter: SolidTagAdapter? = null

    private var collapseLines = 2
    /**
     * Assigned from XML attributes or the setters; empty until then.
     */
    private var expandText: String = ""
    private var collapseText: String = ""

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.expandable_solid_tags_view, this, true)

        // With no XML attributes the defaults remain in place: a two-line limit and empty labels.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTags)

            try {
                collapseLines = a.getInt(R.styleable.ExpandableTags_collapseLines, 2)
                expandText = a.getString(R.styleable.ExpandableTags_expandText) ?: ""
                collapseText = a.getString(R.styleable.ExpandableTags_collapseText) ?: ""
            } finally {
                // recycle runs in finally, so the TypedArray is returned even if reading an
                // attribute throws.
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
                        // While expanded, the toggle offers collapseText. While collapsed, it
                        // offers expandText.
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

        // The view starts collapsed at collapseLines, before any tags exist.
        layoutManager.setExpanded(false)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        recyclerView.layoutManager = layoutManager
    }

    private fun onToggleClick(view: View) {
        layoutManager.toggle()
    }

    /**
     * No layout is requested here, so the new limit and the collapsed state apply on the next
     * layout pass.
     */
    fun setCollapseLines(lines: Int) {
        collapseLines = lines
        layoutManager.setCollapseLines(lines)
        layoutManager.setExpanded(false)
    }

    /**
     * Read only on the next state callback, so the visible label changes after the next layout.
     */
    fun setCollapseText(text: String) {
        collapseText = text
    }

    fun setExpandText(text: String) {
        expandText = text
    }

    fun setTags(data: List<String>) {
        // The toggle reappears only if the next layout reports EXPANDED or COLLAPSED. A list that
        // fits within the limit therefore shows no toggle.
        toggleView.visibility = View.GONE

        // An empty list hides the whole view and keeps the previous adapter data; a later
        // non-empty list sets it back to VISIBLE.
        if (data.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        val old = adapter
        // The adapter is created and attached once, on the first non-empty list, and reused for
        // every later call.
        adapter = old ?: SolidTagAdapter().also {
            recyclerView.adapter = it
        }

        adapter!!.setData(data)
    }
}
