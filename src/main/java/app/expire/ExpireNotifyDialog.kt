/*
 * Shows the renewal-expiry dialog when the launch framework hands over an unread payload.
 * bindUnReadData parses the payload through ExpireNotifyModel, then builds the title with
 * buildSingleText and the styled body with buildSpannableMessage. Both builders branch on the
 * version type's status and on whether any days remain. Team versions get a renew button that
 * opens the plan page plus a cancel button, while other versions get a single acknowledge button.
 * canShow, setOnCancelListener and getId are passed on to the launch framework's helper.
 */
package app.expire

import android.app.Activity
import android.content.DialogInterface
import android.text.style.CharacterStyle
import com.google.common.collect.Lists
import com.library.util.StringUtil
import com.melsanor.R
import com.melsanor.util.dialog.launch.base.DialogLaunchable
import com.melsanor.util.dialog.launch.base.DialogUnRead
import com.melsanor.util.dialog.launch.base.DialogHelper as LaunchDialogHelper
import app.dialog3.DialogHelper
import app.resource.LanguageResources
import plan.links.PlanLinkSpans
import teacher.TeacherStatus

class ExpireNotifyDialog(private val activity: Activity) : DialogLaunchable {
    /**
     * Reused across calls: each bindUnReadData replaces the parsed notice, and the model's getters
     * may be read only after parse has returned true.
     */
    private val model = ExpireNotifyModel()
    override fun bindUnReadData(bean: DialogUnRead?) {
        // Returns without showing anything on a null bean or unparsable data. This also keeps the
        // model's asserting getters from being read before a notice exists.
        if (bean == null || !model.parse(bean.data)) return
        val distanceDays = model.distanceDays
        val expireDate = model.expireDate
        val versionType = model.versionType
        val message = buildSpannableMessage(distanceDays, expireDate, versionType)
        // The same team-status test chooses the positive label, decides whether a negative button
        // exists and decides whether a click action is attached, so the three choices always
        // agree.
        val positiveText = if (TeacherStatus.isTeamStatus(versionType)) {
            LanguageResources.getString(R.string.to_renew)
        } else {
            LanguageResources.getString(R.string.iknow)
        }
        val negativeText = if (TeacherStatus.isTeamStatus(versionType)) {
            LanguageResources.getString(com.library.base.R.string.Cancel)
        } else null

        // Only team versions get a click action, which opens the plan page. It is adapted to a
        // DialogInterface.OnClickListener in the call below; otherwise null is passed through.
        val action: ((DialogInterface, Int) -> Unit)? = if (TeacherStatus.isTeamStatus(versionType)) {
            { _, _ -> PlanLinkSpans.openPlanPage(activity) }
        } else null
        DialogHelper.showSimpleDialog(
            activity,
            buildSingleText(distanceDays, versionType),
            message,
            negativeText,
            positiveText,
            null,
            action?.let { DialogInterface.OnClickListener { d, which -> it(d, which) } }
        )
    }

    /**
     * Returns a styled body for team and enterprise versions, and an empty string for any other
     * version type.
     */
    private fun buildSpannableMessage(
        distanceDays: Int,
        expireDate: String,
        versionType: String
    ): CharSequence {
        val sb: CharSequence = when {
            TeacherStatus.isTeamStatus(versionType) -> {
                // When days remain, the middle slot of the template gets a day-count phrase; zero
                // or negative days use the today-expire text instead. For example, distanceDays 3
                // formats few_days_will_expire with 3, while 0 or -1 fall through to the else
                // branch.
                if (distanceDays > 0) {
                    val text = LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_team_admin,
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate,
                        LanguageResources.getFormattedString(
                            R.string.few_days_will_expire,
                            distanceDays
                        ),  // distanceDays day
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate
                    )
                    // Team messages hand two spans to StringUtil.replaceSpan: an error-coloured
                    // foreground span and a subscription link span.
                    StringUtil.replaceSpan(
                        text,
                        Lists.newArrayList<CharacterStyle>(
                            PlanLinkSpans.foregroundSpan(activity.resources.getColor(com.melsanor.support.ui.R.color.Error)),
                            PlanLinkSpans.subscriptionLinkSpan(activity)
                        )
                    )
                } else {
                    val beginMsg = LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_team_admin,
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate,
                        LanguageResources.getString(R.string.today_expire),
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate
                    )
                    StringUtil.replaceSpan(
                        beginMsg,
                        Lists.newArrayList<CharacterStyle>(
                            PlanLinkSpans.foregroundSpan(activity.resources.getColor(com.melsanor.support.ui.R.color.Error)),
                            PlanLinkSpans.subscriptionLinkSpan(activity)
                        )
                    )
                }
            }
            // Enterprise messages use their own template and get only the error-colour span, with
            // no subscription link.
            TeacherStatus.isEnterpriseStatus(versionType) -> {
                if (distanceDays > 0) {
                    val beginMsg = LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_enterprise_admin,
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate,
                        LanguageResources.getFormattedString(
                            R.string.few_days_will_expire,
                            distanceDays
                        ),  // distanceDays day
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate
                    )
                    StringUtil.replaceSpan(
                        beginMsg,
                        Lists.newArrayList<CharacterStyle>(
                            PlanLinkSpans.foregroundSpan(activity.resources.getColor(com.melsanor.support.ui.R.color.Error))
                        )
                    )
                } else {
                    val beginMsg = LanguageResources.getFormattedString(
                        R.string.official_version_will_expire_content_enterprise_admin,
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate,
                        LanguageResources.getString(R.string.today_expire),
                        TeacherStatus.statusCodeToText(versionType),
                        expireDate
                    )
                    StringUtil.replaceSpan(
                        beginMsg,
                        Lists.newArrayList<CharacterStyle>(
                            PlanLinkSpans.foregroundSpan(activity.resources.getColor(com.melsanor.support.ui.R.color.Error))
                        )
                    )
                }
            }
            else -> ""
        }
        return sb
    }

    /**
     * Builds the title from the status name plus the day count when days remain, and otherwise
     * from the status name plus the today-expire phrase. For example, 5 days formats
     * few_days_expire with the status text and 5.
     */
    private fun buildSingleText(distanceDays: Int, versionType: String): String {
        return if (distanceDays > 0) {
            LanguageResources.getFormattedString(
                R.string.few_days_expire,
                TeacherStatus.statusCodeToText(versionType),
                distanceDays
            )
        } else {
            LanguageResources.getFormattedString(
                R.string.today_expire_version_space,
                TeacherStatus.statusCodeToText(versionType),
                LanguageResources.getString(R.string.today_expire)
            )
        }
    }

    /**
     * The launch framework's helper decides display gating, the cancel listener and the id, using
     * this instance.
     */
    override fun canShow(): Boolean = LaunchDialogHelper.canShow(this)

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) =
        LaunchDialogHelper.setOnCancelListener(this, listener)

    override fun getId(): String? = LaunchDialogHelper.getId(this)
}
