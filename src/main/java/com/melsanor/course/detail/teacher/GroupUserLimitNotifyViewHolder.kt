/*
 * Inflates a user-limit notice row and sets up its close icon, description text and upgrade button
 * from the FeatureFlags flags. All binding happens once, in init. The flags are checked in a fixed
 * order: isVoiceInputEnabled first, then isSmartReplyEnabled, then isAiTranslateEnabled. Within
 * the last two, isTeacherAuthEnabled picks the admin or the normal wording. Closing the row marks
 * the Teacher record as notified and runs onDataChange, so the owner can update its data.
 */
package com.melsanor.course.detail.teacher

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.library.base.XApplication
import com.library.util.VersionTypeHelper
import com.melsanor.R
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.constants.TeacherConfig
import com.melsanor.dao.Teacher
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.atomic.button.UmuButton
import com.melsanor.widget.iconfont.UmuIconFont
import app.density.DensityUtil
import app.group.limit.FeatureFlags
import plan.links.PlanLinkSpans
import app.resource.LanguageResources
import spans.NullSafeSpannableBuilder
import spans.NullSafeSpannableString

/**
 * 用户限额提示：成长版、团队版、企业版
 * [FeatureFlags.isVoiceInputEnabled] 成长版
 * [FeatureFlags.isSmartReplyEnabled] 团队版
 * [FeatureFlags.isAiTranslateEnabled] 企业版
 * 文本根据 [FeatureFlags.isTeacherAuthEnabled]（是否管理员）确定文案
 * “了解更多”在国内环境给出
 */
class GroupUserLimitNotifyViewHolder(
    context: Context,
    root: ViewGroup,
    onDataChange: Runnable,
    private val dataModel: FeatureFlags
) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(
        R.layout.group_detail_basic_user_notify_item, root, false
    )
) {
    init {
        // The close icon is an icon-font drawable drawn at 22dp.
        itemView.findViewById<ImageView>(R.id.basic_user_notify_close).apply {
            setImageDrawable(
                UmuIconFont.NavClose.asDrawable(
                    context,
                    DensityUtil.dp(context, 22f)
                )
            )
            setOnClickListener {
                onCloseClicked(onDataChange)
            }
        }
        itemView.findViewById<UmuTextView>(R.id.basic_user_notify_desc).apply {
            // Without LinkMovementMethod, taps on the KnowMoreSpan would not reach its onClick.
            movementMethod = LinkMovementMethod.getInstance()
            text = buildDescription(context)
        }
        itemView.findViewById<UmuButton>(R.id.basic_user_notify_upgrade).apply {
            val text = getUpgradeText()
            // The button shows only when getUpgradeText returns text: for the voice-input flag, or
            // for the smart-reply flag when teacher auth is also set.
            if (TextUtils.isEmpty(text)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                this.text = text
                setOnClickListener {
                    onUpgradeClicked()
                }
            }
        }
    }

    private fun onUpgradeClicked() {
        // This checks isSmartReplyEnabled alone. So if the voice-input flag and the smart-reply
        // flag are both set, the button reads the growth text but opens the plan page.
        if (dataModel.isSmartReplyEnabled) {
            PlanLinkSpans.openPlanPage(XApplication.getInstance().topActivity!!)
        } else {
            PlanLinkSpans.openPricingPage(XApplication.getInstance().topActivity)
        }
    }

    private fun getUpgradeText(): String {
        // The checks run in the same order as in buildDescription, so the button text matches the
        // description's case.
        return if (dataModel.isVoiceInputEnabled) {
            LanguageResources.getString(R.string.growth_upgrade_now)
        } else if (dataModel.isSmartReplyEnabled && dataModel.isTeacherAuthEnabled) {
            LanguageResources.getString(R.string.immediate_renewal)
        } else {
            ""
        }
    }

    private fun buildDescription(context: Context): CharSequence {
        return if (dataModel.isVoiceInputEnabled) {
            val format = LanguageResources.getString(R.string.growth_interaction_limit_notification)
            // The quota is put into the growth format string through String.format.
            val label = String.format(format, TeacherConfig.getQuota())
            val builder = NullSafeSpannableBuilder(label)
            // The "know more" link is added only when VersionTypeHelper.isCn() is true; otherwise
            // the text is just the label.
            if (VersionTypeHelper.isCn()) {
                val knowMore =
                    NullSafeSpannableString(LanguageResources.getString(R.string.hint_know_more))
                // The span covers the whole appended string, from 0 to its length, and its
                // exclusive bounds stop text inserted at either edge from joining the link.
                knowMore.setSpan(
                    KnowMoreSpan(context),
                    0,
                    knowMore.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(knowMore)
            }
            builder
        } else if (dataModel.isSmartReplyEnabled) {
            if (dataModel.isTeacherAuthEnabled) {
                // The token value and the quota are passed as format arguments in that order; each
                // of the four branches does the same.
                LanguageResources.getFormattedString(
                    R.string.team_version_access_data_admin,
                    dataModel.tokenValue,
                    TeacherConfig.getQuota()
                )
            } else {
                LanguageResources.getFormattedString(
                    R.string.team_version_access_data_team_normal,
                    dataModel.tokenValue,
                    TeacherConfig.getQuota()
                )
            }
        } else if (dataModel.isAiTranslateEnabled) {
            // This case is reached only when neither of the first two flags is set. If no flag is
            // set at all, the description is empty.
            if (dataModel.isTeacherAuthEnabled) {
                LanguageResources.getFormattedString(
                    R.string.enterprise_version_access_data_admin,
                    dataModel.tokenValue,
                    TeacherConfig.getQuota()
                )
            } else {
                LanguageResources.getFormattedString(
                    R.string.enterprise_version_access_data_normal,
                    dataModel.tokenValue,
                    TeacherConfig.getQuota()
                )
            }
        } else {
            ""
        }
    }

    /**
     * On click, the span opens the help page in the current top activity. The stored context is
     * used only to look up the link colour.
     */
    class KnowMoreSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            UmuWebActivity.Builder(
                XApplication.getInstance().topActivity,
                "https://help.example/session/article/2SDIO554e"
            ).start()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This overrides the default link look: it uses the SubColor colour and removes the
            // underline.
            ds.color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor)
            ds.isUnderlineText = false
        }
    }

    companion object {
        /**
         * If Teacher.newInstance() returns null, the notified flag is not set, but the callback
         * still runs.
         */
        private fun onCloseClicked(runnable: Runnable) {
            Teacher.newInstance()?.let {
                it.hasNotifiedLimitAtGroupDetail = true
            }
            runnable.run()
        }
    }
}
