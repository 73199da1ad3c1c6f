/*
 * Renders an enrollment result notice in a message list and opens the group when tapped.
 * onBindData stores the MessageObj and wraps its msgInfo in EnrollGroupMessage. The header title
 * is built from three result strings, and the card from the group title, enrollment count and
 * group image. Click and long click both call openGroupDetail, which chooses the native group page
 * or the group's web share page based on flags in the message. onBindData must therefore run
 * before any tap.
 */
package com.melsanor.touch.message

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.adapter.item.base.Item
import com.melsanor.model.msg.MessageObj
import com.melsanor.util.CourseNavigator
import com.melsanor.view.MessageCardView
import app.enroll.EnrollMessageFormatter
import app.enroll.EnrollStudentTitleResModel
import enroll.message.EnrollGroupMessage
import app.image3.ImageUrlHelper
import app.message.view.MessageCardHolder
import app.message.view.MessageHeadHolder
import app.message.view.MessageHeadVM
import app.resource.LanguageResources

/**
 * 报名通知
 */
class MessageGroupEnrollStudentItem(parent: ViewGroup) :
    Item<MessageObj>(R.layout.adapter_message_base, parent) {

    private val headerBinder: MessageHeadHolder
    private val cardBinder: MessageCardHolder

    private lateinit var msgObj: MessageObj

    override fun initViews() {

    }

    init {
        headerBinder = MessageHeadHolder()
        headerBinder.bindViews(itemView)
        cardBinder = MessageCardHolder()
        cardBinder.bindViews(
            itemView,
            { handleCardClick(it) },
            { handleCardLongClick(it) }
        )
    }

    private fun handleCardClick(v: View?) {
        openGroupDetail()
    }

    private fun handleCardLongClick(v: View?) {
        // A long press does the same as a tap.
        openGroupDetail()
    }

    /**
     * 标题
     */
    private fun buildTitle(context: Context): CharSequence {
        val messageInfo = msgObj.msgInfo
        val model = EnrollGroupMessage(messageInfo)
        val resModel = EnrollStudentTitleResModel(
            R.string.message_enroll_check_refused_end,
            R.string.message_enroll_check_allowed_end,
            R.string.message_enroll_success_auto_check_title,
        )
        // The three ids are the refused, allowed and auto-check success texts.
        // EnrollMessageFormatter decides which one appears.
        return EnrollMessageFormatter.buildEnrollMessage(model, resModel, context)
    }

    override fun onBindData(position: Int, data: MessageObj) {

        this.msgObj = data

        val avatar = ImageUrlHelper.appendSizedWidth(data.avatar, true)
        val level: Int = data.level
        val isShowBadge = data.isShowAchievement
        val isRead: Boolean = data.isRead
        val title = buildTitle(activity)
        // Passes no icon (0) and false for the sixth flag, where the audit item passes true.
        val headHolderVM = MessageHeadVM(data, 0, avatar, level, isShowBadge, false, isRead, title)
        headerBinder.bind(headHolderVM)

        val messageInfo = data.msgInfo
        val model = EnrollGroupMessage(messageInfo)
        // The count selects the plural form and is also the number shown: 1 gives the singular
        // form with 1.
        val enrollNum: Int = NumberUtil.parseInt(model.enrollNum)
        val firstLineText = model.groupTitle
        val secondLineText = LanguageResources.getPluralFormatted(R.plurals.enroll_num, enrollNum, enrollNum)
        val secondSpan: SpannableStringBuilder = SpannableStringBuilder(secondLineText)
        val imageUrl = model.groupHeadImg
        cardBinder.setMessage(
            data, MessageCardView.CardParams(
                firstLineText,
                secondSpan,
                null,
                Int.MAX_VALUE,
                1,
                null,
                imageUrl,
                0L,
                null
            )
        )
    }

    override fun onInit(context: Context?) {

    }

    private fun openGroupDetail() {
        val info = msgObj.msgInfo
        var isCooperator = false
        var isToApply = false
        if (null != info) {
            // Each flag is true only for the exact string "1". With no msgInfo, both stay false
            // and the share-URL branch is taken, which then returns.
            isCooperator = "1" == info.isCooperator
            isToApply = "1" == info.auditStatus
        }
        if (isCooperator || isToApply) {
            // msgInfo is non-null here, because without it both flags stay false.
            val groupId = msgObj.msgInfo.groupId
            if (TextUtils.isEmpty(groupId)) {
                return
            }
            CourseNavigator.startGroupDetail(activity, groupId)
        } else {
            // When neither flag is set, the group's share page opens in UmuWebActivity. A null or
            // empty URL opens nothing.
            val url = info?.groupShareUrl ?: return
            if (TextUtils.isEmpty(url)) {
                return
            }
            UmuWebActivity.WebLauncher(activity, url).start()
        }
    }
}
