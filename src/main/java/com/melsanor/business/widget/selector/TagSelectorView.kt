/*
 * Lays out tags from a RecyclerView in rows from the start edge using a flexbox layout manager.
 * The first non-empty setTags call creates a SelectorTagAdapter, and later calls only swap its
 * data. getSelectedValue reads the first item flagged selected, returning null before any adapter
 * exists or when nothing is selected.
 */
package com.melsanor.business.widget.selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melsanor.business.widget.R

import model.NamedValue

class TagSelectorView<T> : LinearLayout {

    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in the three-argument constructor, which the other two delegate to, so every
     * instance has it set.
     */
    private val flexboxLayoutManager: FlexboxLayoutManager
    private var adapter: SelectorTagAdapter<T>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated into this view first, so the findViewById call below can find the
     * RecyclerView.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(
            R.layout.tags_selector_view, this, true
        )
        flexboxLayoutManager = FlexboxLayoutManager(context)
        recyclerView = findViewById(R.id.flexbox_layout)
        flexboxLayoutManager.apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        recyclerView.layoutManager = flexboxLayoutManager
    }

    /**
     * @return [NamedValue.value] 或者 null
     */
    fun getSelectedValue(): T? = adapter?.data?.firstOrNull { it.selected }?.value


    fun setTags(data : List<NamedValue<T>>) {
        // An empty list hides the whole view and leaves the adapter untouched. A later non-empty
        // call makes the view visible again.
        if (data.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        // Created once and then reused; assigning its data redraws all rows.
        if (adapter == null) {
            adapter = SelectorTagAdapter()
            recyclerView.adapter = adapter
        }
        adapter!!.data = data
    }
}
