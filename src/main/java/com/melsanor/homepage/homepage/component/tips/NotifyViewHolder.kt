/*
 * Builds the homepage notice about an expired or soon-to-expire plan and lets the user close it.
 * The constructor inflates the layout, sets a 22dp close icon and fills the description from
 * buildNotifyText. buildNotifyText reads the state flags on limitModel in a fixed order and picks
 * one localized text for phone or pad. Managers of an expired organization get a text with a
 * colored link span and a trailing arrow, and every other case gets plain text. Closing sets a
 * flag on the Teacher instance and then calls onDataChange.
 */
package com.melsanor.homepage.homepage.component.tips

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.library.util.StringUtil
import com.melsanor.component.homepage.R
import com.melsanor.dao.Teacher
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.iconfont.UmuIconFont
import app.density.DensityUtil
import plan.links.PlanLinkSpans
import app.dialog3.ActivityResolver
import app.resource.LanguageResources
import app.homepage.tips.TipsSwitches
import com.melsanor.R as AppR
import com.melsanor.support.ui.R as UiR

/**
 * Because inflate is called with attachToRoot true, it returns root itself, so itemView is the
 * passed container and findViewById searches all of it.
 */
class NotifyViewHolder internal constructor(
    context: Context,
    root: ViewGroup,
    private val isPhone: Boolean,
    private val limitModel: TipsSwitches,
    onDataChange: Runnable
) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.homepage_user_limit_notify_layout, root, true)
) {

    init {
        val ivNotifyClose = itemView.findViewById<ImageView>(R.id.iv_user_notify_close)
        ivNotifyClose.setImageDrawable(
            UmuIconFont.NavClose.asDrawable(
                context,
                DensityUtil.dpToPx(context, 22f)
            )
        )
        // The click only records the flag and forwards onDataChange; the holder does not remove
        // its own views.
        ivNotifyClose.setOnClickListener { view: View -> onNotifyClose(onDataChange, view) }
        val tvLimitDesc = itemView.findViewById<UmuTextView>(R.id.tv_user_notify_desc)
        // LinkMovementMethod is needed for the link span added in buildNotifyText to respond to
        // taps.
        tvLimitDesc.movementMethod = LinkMovementMethod.getInstance()
        tvLimitDesc.text = buildNotifyText(context)
    }

    private fun onNotifyClose(onDataChange: Runnable, view: View) {
        val mineDataManager = Teacher.newInstance()
        // Teacher.newInstance may return null; then the flag is not set, but onDataChange still
        // runs.
        if (null != mineDataManager) {
            mineDataManager.hasNotifiedLimitAtHomepage = true
        }
        onDataChange.run()
    }

    /**
     * Build notify text
     *
     * @return CharSequence
     */
    private fun buildNotifyText(context: Context): CharSequence {
        // Stays empty when none of the three states holds, so the description is blank.
        var notifyContent = ""
        // Order matters: an expired organization is checked before the renewal window, which is
        // checked before an expired team.
        if (limitModel.isOrgExpired()) {
            // Only managers take the early return with a link; other roles fall through to the
            // plain text below.
            if (limitModel.isManagerRole()) {
                val rightDrawable: Drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.homepage_ic_renew_arrow
                )!!
                // The arrow gets fixed 6 by 11dp bounds, so its size does not depend on the
                // drawable's own size.
                rightDrawable.setBounds(
                    0,
                    0,
                    DensityUtil.dpToPx(context, 6f),
                    DensityUtil.dpToPx(context, 11f)
                )
                // The phone text takes the status and the renewal label; the pad text in the other
                // branch also takes the expiry date.
                return if (isPhone) {
                    val contentToClick = LanguageResources.getSingleText(
                        AppR.string.official_version_expire_limit_function_admin_phone,
                        limitModel.getStatusText(),
                        LanguageResources.getSingleText(AppR.string.immediate_renewal)
                    )
                    // replaceSpan applies a BrandDark colored link span built from the resolved
                    // activity, and the result is passed with the arrow to
                    // getEndDrawableCharSequence.
                    StringUtil.getEndDrawableCharSequence(
                        StringUtil.replaceSpan(
                            contentToClick,
                            Lists.newArrayList<CharacterStyle>(
                                PlanLinkSpans.createColoredLinkSpan(
                                    ActivityResolver.resolve(context),
                                    context.resources
                                        .getColor(UiR.color.BrandDark)
                                )
                            )
                        ),
                        rightDrawable,
                        1
                    )
                } else {
                    val contentToClick = LanguageResources.getSingleText(
                        AppR.string.official_version_expire_limit_function_admin_pad,
                        limitModel.getStatusText(),
                        limitModel.getExpireDate(),
                        LanguageResources.getSingleText(AppR.string.immediate_renewal)
                    )
                    StringUtil.getEndDrawableCharSequence(
                        StringUtil.replaceSpan(
                            contentToClick,
                            Lists.newArrayList<CharacterStyle>(
                                PlanLinkSpans.createColoredLinkSpan(
                                    ActivityResolver.resolve(context),
                                    context.resources
                                        .getColor(UiR.color.BrandDark)
                                )
                            )
                        ),
                        rightDrawable,
                        1
                    )
                }
            }
            // Non-manager roles of an expired organization; the pad variant adds the expiry date.
            notifyContent = if (isPhone) {
                LanguageResources.getSingleText(
                    AppR.string.official_version_expire_limit_function_normal_phone,
                    limitModel.getStatusText()
                )
            } else {
                LanguageResources.getSingleText(
                    AppR.string.official_version_expire_limit_function_normal_pad,
                    limitModel.getStatusText(),
                    limitModel.getExpireDate()
                )
            }
        } else if (limitModel.isInRenewalWindow()) {
            // In the renewal window both roles get the status and expiry date, and only the string
            // resource differs.
            if (limitModel.isManagerRole()) {
                notifyContent = LanguageResources.getSingleText(
                    AppR.string.trial_version_need_renew_admin,
                    limitModel.getStatusText(),
                    limitModel.getExpireDate()
                )
            } else {
                notifyContent = LanguageResources.getSingleText(
                    AppR.string.trial_version_need_renew_normal,
                    limitModel.getStatusText(),
                    limitModel.getExpireDate()
                )
            }
        } else if (limitModel.isTeamExpired()) {
            // Expired-team texts carry only the status, without the date.
            if (limitModel.isManagerRole()) {
                notifyContent = LanguageResources.getSingleText(
                    AppR.string.trial_version_limit_function_admin, limitModel.getStatusText()
                )

            } else {
                notifyContent = LanguageResources.getSingleText(
                    AppR.string.trial_version_limit_function_normal, limitModel.getStatusText()
                )
            }
        }
        // Returns plain text; only the expired-manager branch above adds a span and the arrow.
        return notifyContent
    }
}
