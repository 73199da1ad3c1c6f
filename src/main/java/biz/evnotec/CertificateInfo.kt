/*
 * Gson-mapped certificate theme. A certificate is shown only when no score card is shown, the
 * group is absent or opens certificates, and theme_type and template_type are both 1.
 */
package biz.evnotec

import com.google.gson.annotations.SerializedName
import com.melsanor.model.GroupInfo

data class CertificateInfo(
    @field:SerializedName("theme_type")
    private val themeType: Int,
    @field:SerializedName("theme_info")
    private val themeInfo: ThemeInfo
) {
    fun shouldShowCertificate(info: GroupInfo?, shouldShowScoreCard: Boolean): Boolean {
        val isOpenCertificate = info == null || info.isOpenCertificate
        return !shouldShowScoreCard && isOpenCertificate && isTemplateOne
    }

    val isTemplateOne: Boolean
        get() = themeType == 1 && themeInfo.templateType != null && themeInfo.templateType == 1

    fun isDisplayStyleTwo(): Boolean {
        return themeInfo.displayStyle != null && themeInfo.displayStyle == 2
    }
}
