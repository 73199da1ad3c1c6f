/*
 * Renders version-expiry messages: types 332 and 334 become expiry notices, 333 becomes a renewal
 * confirmation, and other types get an empty title and content. Every method reads msgObj and
 * msgInfo from MsgBase, so the output reflects whatever message those hold when it is called.
 * Title and content pick a dated or a same-day wording from msgInfo.leftDay, and notice content
 * further picks a team or enterprise template from versionType and styles it with spans. Card
 * methods return null or -1, and only team expiry notices report themselves clickable, opening the
 * plan page.
 */
package com.melsanor.model.msg.expire

import android.app.Activity
import android.content.Context
import android.text.style.CharacterStyle
import com.google.common.collect.Lists
import com.library.util.NumberUtil
import com.library.util.StringUtil
import com.melsanor.R
import com.melsanor.model.msg.MsgBase
import com.melsanor.util.ThemeUtil
import plan.links.PlanLinkSpans
import app.resource.LanguageResources
import spans.NullSafeSpannableBuilder
import teacher.TeacherStatus

object MsgEnterpriseExpire : MsgBase() {

    // Message types 332 and 334 are official version expiry notices
    private fun isExpireNotifyMsg(): Boolean {
        val type = NumberUtil.parseInt(msgObj.type)
        return type == 332 || type == 334
    }

    /**
     * Type 333 marks a successful renewal.
     */
    private fun isRenewedMsg() =
        NumberUtil.parseInt(msgObj.type) == 333

    override fun itemClickable(): Boolean {
        // Renewals and enterprise notices are not clickable; only expiry notices for a team
        // version are.
        return isExpireNotifyMsg() && TeacherStatus.isTeamStatus(msgInfo.versionType)
    }

    override fun getTitle(context: Context): NullSafeSpannableBuilder {
        var title = ""
        if (isExpireNotifyMsg()) {
            // leftDay 3 picks the dated title with expireDate; leftDay 0 or below picks the
            // expires-today title.
            title = if (msgInfo.leftDay > 0) {
                LanguageResources.getFormattedString(
                    R.string.official_version_will_expire_date_title,
                    TeacherStatus.statusCodeToText(msgInfo.versionType),
                    msgInfo.expireDate
                )
            } else {
                LanguageResources.getFormattedString(
                    R.string.official_version_will_expire_today_title,
                    TeacherStatus.statusCodeToText(msgInfo.versionType)
                )
            }
        } else if (isRenewedMsg()) {
            title = LanguageResources.getFormattedString(
                R.string.official_version_renewal_success_title,
                TeacherStatus.statusCodeToText(msgInfo.versionType)
            )
        }

        // Unknown types fall through with an empty title.
        return NullSafeSpannableBuilder(title)
    }

    override fun getContent(context: Context): CharSequence {
        val content: CharSequence
        if (isExpireNotifyMsg()) {
            content = buildExpireNotifyContent(
                leftDay = msgInfo.leftDay,
                expireDate = msgInfo.expireDate,
                context = context
            )
        } else if (isRenewedMsg()) {
            // The renewal content nests the formatted renewal title as its first argument,
            // followed by expireDate.
            content = LanguageResources.getFormattedString(
                R.string.official_version_renewal_success_content,
                LanguageResources.getFormattedString(
                    R.string.official_version_renewal_success_title,
                    TeacherStatus.statusCodeToText(msgInfo.versionType)
                ),
                msgInfo.expireDate
            )
        } else {
            // Other types get empty content.
            content = ""
        }

        return content
    }

    /**
     * Every variant fills its template with five arguments in the same order: version text,
     * expireDate, the remaining-time phrase, version text again and expireDate again. Team
     * versions get two spans, Error-coloured text and a theme-coloured link span, while enterprise
     * versions get one Text1-coloured span. A version that is neither yields empty content even
     * though the title is still built.
     */
    private fun buildExpireNotifyContent(context: Context, leftDay: Int, expireDate: String): CharSequence {
        if (TeacherStatus.isTeamStatus(msgInfo.versionType)) {
            // leftDay 5 fills the phrase from few_days_will_expire with 5; leftDay 0 or below uses
            // the fixed today_expire string instead.
            return if (leftDay > 0) {
                StringUtil.replaceSpan(
                    LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_team_admin,
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate,
                        LanguageResources.getFormattedString(R.string.few_days_will_expire, leftDay),
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate
                    ),
                    Lists.newArrayList<CharacterStyle>(
                        PlanLinkSpans.foregroundSpan(context.resources.getColor(com.melsanor.support.ui.R.color.Error)),
                        PlanLinkSpans.createColoredLinkSpan(ThemeUtil.getActivity(context), ThemeUtil.getThemeColor(context))
                    )
                )
            } else {
                StringUtil.replaceSpan(
                    LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_team_admin,
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate,
                        LanguageResources.getString(R.string.today_expire),
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate
                    ),
                    Lists.newArrayList<CharacterStyle>(
                        PlanLinkSpans.foregroundSpan(context.resources.getColor(com.melsanor.support.ui.R.color.Error)),
                        PlanLinkSpans.createColoredLinkSpan(ThemeUtil.getActivity(context), ThemeUtil.getThemeColor(context))
                    )
                )
            }
        } else if (TeacherStatus.isEnterpriseStatus(msgInfo.versionType)) {
            // Enterprise notices use their own template and colour the span with Text1 instead of
            // Error, with no link span.
            return if (leftDay > 0) {
                StringUtil.replaceSpan(
                    LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_enterprise_admin,
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate,
                        LanguageResources.getFormattedString(R.string.few_days_will_expire, leftDay),
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate
                    ),
                    Lists.newArrayList<CharacterStyle>(
                        PlanLinkSpans.foregroundSpan(context.resources.getColor(com.melsanor.support.ui.R.color.Text1)),
                    )
                )
            } else {
                StringUtil.replaceSpan(
                    LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_enterprise_admin,
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate,
                        LanguageResources.getString(R.string.today_expire),
                        TeacherStatus.statusCodeToText(msgInfo.versionType),
                        expireDate
                    ),
                    Lists.newArrayList<CharacterStyle>(
                        PlanLinkSpans.foregroundSpan(context.resources.getColor(com.melsanor.support.ui.R.color.Text1)),
                    )
                )
            }
        } else {
            return ""
        }
    }

    /**
     * No card is shown: card title and content are null, and the card image type is -1.
     */
    override fun getCardTitle(context: Context): NullSafeSpannableBuilder? {
        return null
    }

    override fun getCardContent(context: Context): NullSafeSpannableBuilder? {
        return null
    }

    override fun getCardImgType(): Int {
        return -1
    }

    /**
     * Click handling does no type check of its own; itemClickable holds the type and version test.
     */
    override fun onItemClick(activity: Activity) {
        PlanLinkSpans.openPlanPage(activity)
    }

    override fun onCardClick(activity: Activity) {
        //no-op
    }

    override fun getViewType(): Int {
        return -5
    }
}
