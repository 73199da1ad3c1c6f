/*
 * Builds the two-part summary line for a homepage item, choosing the parts from openModule. Each
 * count is parsed from a string field of HomePageInfo and formatted by NumberUtil using the
 * China-language flag. It is then placed into its plural string resource, and the two parts are
 * joined by two spaces.
 */
@file:JvmName("ModuleSummaryFormatter")

package app.homepage.tag

import com.library.base.R
import com.library.util.LanguageUtil
import com.library.util.NumberUtil
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import app.resource.LanguageResources

fun buildModuleSummary(info: HomePageInfo): String {
    val builder = StringBuilder()
    // Only openModule equal to 1 gives stages then groups; any other value gives groups then
    // sessions.
    if (info.openModule == 1) {
        val stageCount = NumberUtil.parseInt(info.moduleNum)
        builder.append(
            LanguageResources.getPluralFormatted(
                R.plurals.stage_count,
                stageCount,
                NumberUtil.formatNumber(stageCount, LanguageUtil.isLanguageChina())
            )
        )
        // SessionTagProvider uses the same two-space separator between its parts.
        builder.append("  ")
        val groupCount = NumberUtil.parseInt(info.groupNum)
        builder.append(
            LanguageResources.getPluralFormatted(
                R.plurals.group_count,
                groupCount,
                NumberUtil.formatNumber(groupCount, LanguageUtil.isLanguageChina())
            )
        )
    } else {
        val groupCount = NumberUtil.parseInt(info.groupNum)
        builder.append(
            LanguageResources.getPluralFormatted(
                R.plurals.group_count,
                groupCount,
                NumberUtil.formatNumber(groupCount, LanguageUtil.isLanguageChina())
            )
        )
        builder.append("  ")
        val sessionCount = NumberUtil.parseInt(info.sessionNum)
        builder.append(
            LanguageResources.getPluralFormatted(
                R.plurals.session_count,
                sessionCount,
                NumberUtil.formatNumber(sessionCount, LanguageUtil.isLanguageChina())
            )
        )
    }
    return builder.toString()
}
