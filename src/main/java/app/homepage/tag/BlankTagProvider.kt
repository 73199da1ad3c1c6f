/*
 * Pairs the Orange hollow style with empty summary and type title strings for every HomePageInfo
 * it receives.
 */
package app.homepage.tag

import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.atomic.tag.HollowTagStyle

/**
 * 不展示任何 tag 文本的 provider。
 */
class BlankTagProvider : HomePageTagProvider {

    override fun getTagStyle(info: HomePageInfo): HollowTagStyle = HollowTagStyle.Orange

    override fun getSummaryText(info: HomePageInfo): String = ""

    override fun getTypeTitle(info: HomePageInfo): String = ""
}
