/*
 * Tag provider for study items: Green hollow style, the homepage_study_item string as type title,
 * and a summary built by buildModuleSummary.
 */
package app.homepage.tag

import com.library.base.R
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo
import com.melsanor.widget.atomic.tag.HollowTagStyle
import app.resource.LanguageResources

/**
 * 学习项目的 tag provider。
 * openModule=1 时展示"阶段数  班级数"，否则展示"班级数  课程数"。
 */
class StudyItemTagProvider : HomePageTagProvider {

    override fun getTagStyle(info: HomePageInfo): HollowTagStyle = HollowTagStyle.Green

    override fun getSummaryText(info: HomePageInfo): String {
        // The openModule-dependent logic stays in ModuleSummaryFormatter.
        return buildModuleSummary(info)
    }

    override fun getTypeTitle(info: HomePageInfo): String =
        LanguageResources.getSingleText(R.string.homepage_study_item)
}
