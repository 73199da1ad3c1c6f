/*
 * Holder for the small-image preview row used in the two-column grid; onItemSelected binds each
 * item to HomePageInfoSmallPhoneItemView and, unlike the large row, sets no top margin.
 */
package com.melsanor.homepage.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.component.homepage.R
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoSmallPhoneItemView
import app.homepage.ItemSelectListener
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewItemSmallViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.homepage_recommend_detail_item_small, parent, false)
), ItemSelectListener {

    /**
     * Looked up once when the holder is built and reused on every bind.
     */
    private val infoView = itemView.findViewById<HomePageInfoSmallPhoneItemView>(R.id.homepage_recommend_detail_info)

    override fun onItemSelected(position: Int, item: HomePageItemViewModel) {
        infoView.apply {
            bind(item)
        }
    }
}
