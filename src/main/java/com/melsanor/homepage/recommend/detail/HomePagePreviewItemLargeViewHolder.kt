/*
 * Holder for the large-image preview row; the adapter calls onItemSelected with each row's
 * position and item, and both are passed on to HomePageInfoLargePhoneItemView.
 */
package com.melsanor.homepage.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.component.homepage.R
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoLargePhoneItemView
import app.homepage.ItemSelectListener
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewItemLargeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.homepage_recommend_detail_item_large, parent, false)
), ItemSelectListener {

    private val infoView = itemView.findViewById<HomePageInfoLargePhoneItemView>(R.id.homepage_recommend_detail_info)

    override fun onItemSelected(position: Int, item: HomePageItemViewModel) {
        infoView.apply {
            // Only position 0 enables the top margin, and the flag is reset on each bind as rows
            // are reused.
            setTopMarginEnabled(position == 0)
            bind(item)
        }
    }
}
