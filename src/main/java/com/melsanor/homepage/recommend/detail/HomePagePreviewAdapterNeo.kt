/*
 * Chooses the preview row holder from showType, which is fixed when the adapter is built, and
 * binds rows through ItemSelectListener. Other view types and other holders are handled by
 * SimpleListPageAdapter.
 */
package com.melsanor.homepage.recommend.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.exception.UnreachableException
import com.melsanor.widget.recycle.SimpleListPageAdapter
import app.homepage.ItemSelectListener
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewAdapterNeo(context: Context, private val showType: Int) :
    SimpleListPageAdapter(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders implementing ItemSelectListener receive the item directly; the cast throws
        // ClassCastException if the item is of another type.
        if (holder is ItemSelectListener) {
            val item = items[position] as HomePageItemViewModel
            holder.onItemSelected(position, item)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 首页信息条目
            100 -> {
                // For view type 100 the holder class follows showType: 1 is large, 2 is small and
                // 3 is list.
                when (showType) {
                    // 大图
                    1 -> {
                        HomePagePreviewItemLargeViewHolder(parent)
                    }
                    // 小图
                    2 -> {
                        HomePagePreviewItemSmallViewHolder(parent)
                    }
                    // 列表
                    3 -> {
                        HomePagePreviewItemListViewHolder(parent)
                    }
                    else -> {
                        // Any other showType ends here with UnreachableException, so callers must
                        // pass 1, 2 or 3.
                        throw UnreachableException()
                    }
                }
            }
            else -> {
                createDefaultViewHolder(parent, viewType)
            }
        }
    }


}
