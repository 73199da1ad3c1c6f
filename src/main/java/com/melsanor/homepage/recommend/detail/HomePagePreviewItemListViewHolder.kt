/*
 * Holder for the list-style preview row; onItemSelected, called from the adapter's
 * onBindViewHolder, binds the item to HomePageInfoListPhoneItemView and ignores the position.
 */
package com.melsanor.homepage.recommend.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.component.homepage.R
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoListPhoneItemView
import app.homepage.ItemSelectListener
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewItemListViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.homepage_recommend_detail_item_list, parent, false)
), ItemSelectListener {

    /**
     * Looked up once when the holder is built and reused on every bind.
     */
    private val infoView = itemView.findViewById<HomePageInfoListPhoneItemView>(R.id.homepage_recommend_detail_info)

    override fun onItemSelected(position: Int, item: HomePageItemViewModel) {
        infoView.apply {
            bind(item)
        }
    }
}
