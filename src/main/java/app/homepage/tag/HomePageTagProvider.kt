/*
 * Contract for a homepage item's tag: each implementation maps one HomePageInfo to a hollow tag
 * style, a summary line and a type title.
 */
package app.homepage.tag

import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.atomic.tag.HollowTagStyle

/**
 * Homepage item tag 的数据/样式 provider。
 */
interface HomePageTagProvider {
    fun getTagStyle(info: HomePageInfo): HollowTagStyle
    fun getSummaryText(info: HomePageInfo): String
    fun getTypeTitle(info: HomePageInfo): String
}
