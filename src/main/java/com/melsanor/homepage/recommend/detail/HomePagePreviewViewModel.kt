/*
 * Holds the preview's display style and list query for the activity and its fragment, and wraps
 * each HomePageInfo in a HomePageItemViewModel.
 */
package com.melsanor.homepage.recommend.detail

import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.recycle.SimpleListPageViewModel
import app.homepage.HomePageRecommendAdapter
import app.homepage.tag.HomePageItemViewModel

class HomePagePreviewViewModel : SimpleListPageViewModel<HomePageInfo, HomePageRecommendAdapter, HomePageItemViewModel>(HomePageRecommendAdapter()) {

    /**
     * The default 1 selects the large style until the activity sets the value from its intent.
     */
    private var showType = 1
    override fun createItemModel(data: HomePageInfo): HomePageItemViewModel {
        return HomePageItemViewModel(data, true)
    }

    fun getShowType(): Int {
        return showType
    }

    fun setShowType(showType: Int){
        this.showType = showType
    }

    /**
     * Stores objId as tag and objType as tabId on model; the activity calls it once in onCreate
     * after setShowType.
     */
    fun loadPreview(objId: String, objType: Int){
        model.tag = objId
        model.tabId = objType
    }
}
