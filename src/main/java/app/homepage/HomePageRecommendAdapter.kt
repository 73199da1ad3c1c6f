/*
 * Loads home page recommendations page by page for PagedLoader, using the current tabId and tag.
 */
package app.homepage

import app.paging.PagedLoader
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.homepage.homepage.component.recommend.model.HomePageRecommend
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.core.Flowable

class HomePageRecommendAdapter : PagedLoader<HomePageInfo>() {
    /**
     * tab id
     */
    var tabId: Int = 0

    /**
     * 推荐的标签
     */
    var tag: String = ""

    override fun requestPage(page: Int): Flowable<PageResult<HomePageInfo>> {
        // The page size is fixed at 20; set tabId and tag before requesting, because each call
        // reads them.
        return HomePageRecommend.getHomePageRecommend(tabId, tag, page, 20)
    }
}
