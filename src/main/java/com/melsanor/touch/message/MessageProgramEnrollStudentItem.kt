/*
 * Renders a program enrollment notice in a message list and opens the program's share page when
 * tapped. Its data comes from the programInfo property, which asks MessageObj.getParsedInfo for a
 * ProgramEnrollStudentMessageInfo on every read. The title, the card and the tap handler each read
 * that property, and all of them depend on msgObj, so onBindData must run before programInfo is
 * read or a tap occurs. Click and long click do the same thing.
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
import com.melsanor.view.MessageCardView
import app.enroll.EnrollMessageFormatter
import app.enroll.EnrollStudentTitleResModel
import enroll.message.ProgramEnrollStudentMessageInfo
import app.image3.ImageUrlHelper
import app.message.view.MessageCardHolder
import app.message.view.MessageHeadHolder
import app.message.view.MessageHeadVM
import app.resource.LanguageResources

/**
 * 项目报名消息
 */
class MessageProgramEnrollStudentItem(parent: ViewGroup) : Item<MessageObj>(R.layout.adapter_message_base, parent) {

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
        openProgramUrl()
    }

    private fun handleCardLongClick(v: View?) {
        openProgramUrl()
    }

    /**
     * 消息中解析出的项目报名信息
     */
    val programInfo: ProgramEnrollStudentMessageInfo
        get() = msgObj.getParsedInfo(ProgramEnrollStudentMessageInfo::class.java) {
            // This lambda, which returns null, is the second argument to getParsedInfo. Reading
            // the property before onBindData throws, because msgObj is lateinit.
            null
        }

    /**
     * 标题
     */
    private fun buildTitle(context: Context): CharSequence {
        // The three ids are the not-approved, approved and successful texts.
        // EnrollMessageFormatter decides which one appears.
        val model = programInfo
        val resModel = EnrollStudentTitleResModel(
            R.string.enrollment_not_approved, R.string.enrollment_approved, R.string.enrollment_successful
        )
        return EnrollMessageFormatter.buildEnrollMessage(model, resModel, context)
    }

    override fun onBindData(position: Int, data: MessageObj) {

        this.msgObj = data

        val avatar = ImageUrlHelper.appendSizedWidth(data.avatar, true)
        val level: Int = data.level
        val isShowBadge = data.isShowAchievement
        val isRead: Boolean = data.isRead
        val title = buildTitle(activity)
        // Uses the same header settings as the group notice: no icon and the sixth flag false.
        val headHolderVM = MessageHeadVM(data, 0, avatar, level, isShowBadge, false, isRead, title)
        headerBinder.bind(headHolderVM)

        val model: ProgramEnrollStudentMessageInfo = programInfo
        // The parsed count is used twice, to select the plural form and as its number, so 5 gives
        // the form for 5 showing 5.
        val enrollNum: Int = NumberUtil.parseInt(model.getEnrollNum())
        val firstLineText = model.getObjTitle()
        val secondLineText = LanguageResources.getPluralFormatted(R.plurals.enroll_num, enrollNum, enrollNum)
        val secondSpan: SpannableStringBuilder = SpannableStringBuilder(secondLineText)
        val imageUrl = model.getObjHeadImg()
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

    private fun openProgramUrl() {
        val parts: ProgramEnrollStudentMessageInfo = programInfo
        val dest = parts.getObjShareUrl()
        // A null or empty share URL makes the tap do nothing.
        if (!TextUtils.isEmpty(dest)) {
            UmuWebActivity.WebLauncher(activity, dest).start()
        }
    }
}
