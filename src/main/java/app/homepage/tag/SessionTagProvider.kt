/*
 * Tag provider for course items, using the Blue hollow style and the homepage_course string as
 * type title. The summary joins the session count and the participant count. Each is parsed from
 * HomePageInfo, formatted for the current language and placed into its plural resource.
 */
package app.homepage.tag

import com.library.base.R
import com.library.util.LanguageUtil
import com.library.util.NumberUtil
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.atomic.tag.HollowTagStyle
import app.resource.LanguageResources

/**
 * 课程的 tag provider。
 */
class SessionTagProvider : HomePageTagProvider {

    override fun getTagStyle(info: HomePageInfo): HollowTagStyle = HollowTagStyle.Blue

    override fun getSummaryText(info: HomePageInfo): String {
        val sessionCount = NumberUtil.parseInt(info.sessionNum)
        val sessionText = LanguageResources.getPluralFormatted(
            R.plurals.session_count,
            sessionCount,
            NumberUtil.formatNumber(sessionCount, LanguageUtil.isLanguageChina())
        )

        val participateCount = NumberUtil.parseInt(info.participateNum)
        val participateText = LanguageResources.getPluralFormatted(
            R.plurals.participate_count,
            participateCount,
            NumberUtil.formatNumber(participateCount, LanguageUtil.isLanguageChina())
        )

        // The two-space separator matches buildModuleSummary; unlike ParticipateTagProvider,
        // participateNum is always read from the item, never from objectInfo.
        return "$sessionText  $participateText"
    }

    override fun getTypeTitle(info: HomePageInfo): String =
        LanguageResources.getSingleText(R.string.homepage_course)
}
