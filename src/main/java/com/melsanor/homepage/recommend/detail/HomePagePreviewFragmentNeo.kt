/*
 * Shows the preview list, using the activity's HomePagePreviewViewModel both as its list model and
 * as the source of showType. A showType of 2 switches to a two-column grid with 16dp spacing, and
 * every other value uses a vertical list.
 */
package com.melsanor.homepage.recommend.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.business.widget.recycle.SpacesItemDecoration
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.recycle.SimpleListPageAdapter
import com.melsanor.widget.recycle.SimpleListPageFragment
import app.density.DensityUtil
import app.homepage.HomePageRecommendAdapter
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewFragmentNeo :
    SimpleListPageFragment<HomePageInfo, HomePageRecommendAdapter, HomePageItemViewModel, HomePagePreviewViewModel>() {

    /**
     * A getter, not a stored value: each read fetches the activity-scoped ViewModel, so it returns
     * whatever setShowType last stored.
     */
    private val showType: Int get() = ViewModelProvider(requireActivity())[HomePagePreviewViewModel::class.java].getShowType()
    override fun createAdapter(context: Context): SimpleListPageAdapter {
        return HomePagePreviewAdapterNeo(context, showType)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // 小图样式以两列网格展示
        if (showType == 2){
            // Two columns match the column count given to SpacesItemDecoration in onViewCreated.
            return GridLayoutManager(activity, 2)
        }
        return LinearLayoutManager(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so the list uses the instance the activity filled through loadPreview
        // instead of a fragment-scoped one.
        viewModel = ViewModelProvider(requireActivity())[HomePagePreviewViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showType == 2) {
            // The 16dp gaps are added only for the two-column grid.
            recyclerView.addItemDecoration(SpacesItemDecoration(DensityUtil.dpToPx(activity, 16f), 2))
        }
    }
}
