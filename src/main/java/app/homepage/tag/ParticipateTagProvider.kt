/*
 * Shows the participant count in the Brand hollow style. The summary parses participateNum,
 * formats it for the current language and places it into the participate_count plural. The type
 * title comes from SessionDisplayHelper, keyed by the type parsed from objectInfo.
 */
package app.homepage.tag

import com.library.base.R
import com.library.util.LanguageUtil
import com.library.util.NumberUtil
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.atomic.tag.HollowTagStyle
import app.resource.LanguageResources

/**
 * 按参与人数展示摘要的 tag provider。
 */
class ParticipateTagProvider : HomePageTagProvider {

    override fun getTagStyle(info: HomePageInfo): HollowTagStyle = HollowTagStyle.Brand

    override fun getSummaryText(info: HomePageInfo): String {
        val builder = StringBuilder()
        // 优先使用 objectInfo 的 participateNum
        val objectInfo = info.objectInfo
        // A non-null objectInfo is used even if its participateNum is empty; the item's own value
        // is read only when objectInfo is null.
        val rawCount = if (objectInfo != null) objectInfo.participateNum else info.participateNum
        val participate = NumberUtil.parseInt(rawCount)
        val formattedText = NumberUtil.formatNumber(participate, LanguageUtil.isLanguageChina())
        val text = LanguageResources.getPluralFormatted(
            R.plurals.participate_count, participate, formattedText
        )
        builder.append(text)
        return builder.toString()
    }

    override fun getTypeTitle(info: HomePageInfo): String {
        return SessionDisplayHelper.getSessionLongTitle(
            info.objectInfo?.let { NumberUtil.parseInt(it.type) } ?: -1
        )
    }
}
