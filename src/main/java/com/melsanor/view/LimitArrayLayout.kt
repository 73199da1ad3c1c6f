/*
 * An abstract LinearLayout that rebuilds its children from a list on every setItems call,
 * inflating one view per item. Subclasses supply the item layout id and fill each inflated view
 * from its item and index.
 */
package com.melsanor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import collection.CollectionUtil2

/**
 * 将一个 List 绑定到 LinearLayout 里
 */
abstract class LimitArrayLayout<T : Any> : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    abstract fun getItemLayoutId(): Int

    abstract fun bindItemView(
        item: T,
        itemView: View,
        position: Int
    )

    fun setItems(list: List<T>?) {
        // Old children are removed before the empty check, so a null or empty list leaves no stale
        // rows behind the hidden layout.
        removeAllViews()
        if (CollectionUtil2.isEmpty(list)) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val inflator = LayoutInflater.from(context)
        list!!.forEachIndexed { index, item ->
            val itemView = inflator.inflate(getItemLayoutId(), this, false)
                .apply { bindItemView(item, this, index) }
            addView(itemView)
        }
    }
}
