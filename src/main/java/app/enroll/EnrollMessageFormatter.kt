/*
 * Builds the rich text for enrollment messages: a student-side sentence from buildEnrollMessage
 * and a teacher-side title from buildEnrollTitle. Each starts a NullSafeSpannableBuilder and may
 * append a colored status prefix from LanguageResources and a space. It then appends text picked
 * from the resource-id model passed in, and returns the builder as the CharSequence. The fold
 * number, which the title uses as a plural count, and the auto-check flag "1" decide which strings
 * appear.
 */
package app.enroll

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.resource.LanguageResources
import com.library.util.NumberUtil
import com.melsanor.R.string
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.model.msg.MessageObj
import com.melsanor.support.ui.R.color
import spans.NullSafeSpannableBuilder

object EnrollMessageFormatter {

    /**
     * Picks one of three sentences, each built as a Text2-colored prefix, a space, then a string
     * from res. Fold 1 and the else branch are identical, so only fold 2 differs. For example,
     * fold "2" gives the refused start plus checkRefusedEnd whatever the auto-check flag is.
     */
    fun buildEnrollMessage(msgInfo: EnrollMessageInfo, res: EnrollStudentTitleResModel, context: Context): CharSequence {
        val builder = NullSafeSpannableBuilder()
        when (NumberUtil.parseInt(msgInfo.getFoldNum())) {
            1 -> {
                // Only the exact string "1" counts as auto-checked, giving the success sentence.
                // Any other value gives the check-allowed sentence.
                return if ("1" == msgInfo.getAutoCheck()) {
                    val span = SpannableString(LanguageResources.getString(string.message_enroll_success))
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color.Text2)),0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(span)
                    builder.append(" ")
                    builder.append(LanguageResources.getString(res.successAutoCheckTitle))
                    builder
                } else {
                    val span = SpannableString(LanguageResources.getString(string.message_enroll_check_allowed_start))
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color.Text2)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(span)
                    builder.append(" ")
                    builder.append(LanguageResources.getString(res.checkAllowedEnd))
                    builder
                }
            }

            2 -> {
                val span = SpannableString(LanguageResources.getString(string.message_enroll_check_refused_start))
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,color.Text2)),0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(span)
                builder.append(" ")
                builder.append(LanguageResources.getString(res.checkRefusedEnd))
                return builder
            }

            else -> {
                // Same output as fold 1, so a fold of 0 or of 3 and above reads as success or
                // allowed, depending only on the auto-check flag.
                return if ("1" == msgInfo.getAutoCheck()) {
                    val span = SpannableString(LanguageResources.getString(string.message_enroll_success))
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,color.Text2)),0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(span)
                    builder.append(" ")
                    builder.append(LanguageResources.getString(res.successAutoCheckTitle))
                    builder
                } else {
                    val span = SpannableString(LanguageResources.getString(string.message_enroll_check_allowed_start))
                    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,color.Text2)),0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(span)
                    builder.append(" ")
                    builder.append(LanguageResources.getString(res.checkAllowedEnd))
                    builder
                }

            }
        }
    }

    /**
     * Builds the teacher-side title. When review is needed, it starts with an optional status
     * prefix. Then it shows either a plural count for grouped messages, or the sender name
     * followed by an amount or a plain title.
     */
    fun buildEnrollTitle(msgObj: MessageObj, titleModel: EnrollAuditModel, resModel: EnrollTeacherTitleResModel, activity: Activity): CharSequence {
        val builder = NullSafeSpannableBuilder()
        val name = SpannableString(msgObj.getNameStringBuilder(activity))
        // The fold number comes from the message itself, not the title model. Above 1 it decides
        // both the prefix and the rest of the title.
        val foldNum = NumberUtil.parseInt(msgObj.fold_num)
        //need audit
        if ("1" != titleModel.getAutoCheck()) {
            // Stays null for an unmatched check status, so no prefix and no space are added.
            var checkResult: SpannableString? = null
            // Grouped messages always show the waiting status in Error color, whatever the check
            // status is.
            if (foldNum > 1) {
                checkResult = SpannableString(LanguageResources.getString(string.message_enroll_check_wait))
                checkResult.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, color.Error)), 0, checkResult.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // The mapping is 3 waiting in Error color, 2 allowed and 4 refused in Text2. The 2
                // and 4 match the values auditEnroll stores on success.
                when (NumberUtil.parseInt(titleModel.getCheckStatus())) {
                    3 -> {
                        checkResult = SpannableString(LanguageResources.getString(string.message_enroll_check_wait))
                        checkResult.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, color.Error)), 0, checkResult.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    2 -> {
                        checkResult = SpannableString(LanguageResources.getString(string.message_enroll_check_allow))
                        checkResult.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, color.Text2)), 0, checkResult.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    4 -> {
                        checkResult = SpannableString(LanguageResources.getString(string.message_enroll_check_refuse))
                        checkResult.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, color.Text2)), 0, checkResult.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else -> {}
                }
            }

            // The space is appended only together with a matched prefix.
            if (null != checkResult) {
                builder.append(checkResult)
                builder.append(" ")
            }
        }
        // Example: fold 3 appends the enrollFold plural formatted with 3 and returns, skipping the
        // name and the amount.
        if (foldNum > 1) {
            builder.append(LanguageResources.getPluralFormatted(resModel.enrollFold, foldNum, foldNum))
            return builder
        }
        builder.append(name)
        // A zero or negative amount falls back to the plain enrollTitle string.
        if (titleModel.getAmount() > 0) {
            val amount = NumberUtil.getFormatAmount(titleModel.getAmount().toString() + "")
            // The formatted amount plus a trailing space goes through formatPriceSuffix, then into
            // the enrollAmount template.
            val middleResult = LanguageResources.getFormattedString(resModel.enrollAmount, SessionDisplayHelper.formatPriceSuffix(activity, "$amount "))
            val formattedAmount = SpannableString(middleResult)
            // Finds the first case-sensitive match of the amount in the final sentence, so that
            // only those characters get the Error color.
            val indexAmount = middleResult.indexOf(amount, 0, false)
            formattedAmount.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, color.Error)),
                indexAmount, indexAmount + amount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(formattedAmount)
        } else {
            builder.append(LanguageResources.getString(resModel.enrollTitle))
        }
        return builder
    }
}
