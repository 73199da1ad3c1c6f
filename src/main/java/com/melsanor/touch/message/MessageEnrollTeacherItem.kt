/*
 * Renders an enrollment audit message in a message list and lets the reader approve or refuse the
 * enrollment. onBindData must run before any click: it stores the MessageObj that every handler
 * reads, fills the header and card, and decides whether the Allow/Refuse bar is shown. The card
 * click, the body click and both buttons pass the message's group id and the action lambda to
 * EnrollOperationGuard. Audits go through EnrollStudentMessage.auditEnroll. The card leads to the
 * group detail page, and the body leads to the enroll audit page, built from a new GroupData.
 */
package com.melsanor.touch.message

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.adapter.item.base.Item
import com.melsanor.model.Enroll
import com.melsanor.model.GroupData
import com.melsanor.model.GroupInfo
import com.melsanor.model.msg.MessageObj
import com.melsanor.util.CourseNavigator
import com.melsanor.view.MessageCardView
import app.cooperation.CooperationPermissions
import app.enroll.EnrollAuditModel
import app.enroll.EnrollMessageFormatter
import app.enroll.EnrollTeacherTitleResModel
import enroll.message.EnrollOperationGuard
import enroll.message.EnrollStudentMessage
import app.image3.ImageUrlHelper
import app.message.view.MessageCardHolder
import app.message.view.MessageHeadHolder
import app.message.view.MessageHeadVM
import app.resource.LanguageResources

/**
 * 报名审核私信
 */
class MessageEnrollTeacherItem(parent: ViewGroup) :
    Item<MessageObj>(R.layout.adapter_message_enroll, parent) {

    private val headerBinder: MessageHeadHolder
    private val cardBinder: MessageCardHolder
    /**
     * The operation bar and its two buttons are looked up once in init. onBindData uses !! on
     * them, so the layout must contain ll_operate, tv_refuse and tv_allow.
     */
    private var operateLayout: View? = null
    private var refuseView: TextView? = null
    private var allowView: TextView? = null

    /**
     * Set by onBindData. A click handler that reads it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msgObj: MessageObj

    override fun initViews() {

    }

    init {
        headerBinder = MessageHeadHolder()
        headerBinder.bindViews(itemView)
        cardBinder = MessageCardHolder()
        cardBinder.bindViews(
            itemView,
            { onCardClick(it) },
            { onBodyClick(it) }
        )
        operateLayout = itemView.findViewById(R.id.ll_operate)
        refuseView = itemView.findViewById(R.id.tv_refuse)
        // Button texts are set here and again on every bind, so each bind re-reads them from
        // LanguageResources.
        refuseView?.text = LanguageResources.getString(com.melsanor.i18n.R.string.refuse)
        refuseView?.setOnClickListener { onRefuseClick(it) }
        allowView = itemView.findViewById(R.id.tv_allow)
        allowView?.text = LanguageResources.getString(R.string.Allow)
        allowView?.setOnClickListener { onAllowClick(it) }
    }

    /**
     * 拒绝报名
     */
    private fun refuseEnroll() {
        val messageInfo = msgObj.msgInfo
        val model: EnrollAuditModel = EnrollStudentMessage(messageInfo)
        // false means refuse, and allowEnroll passes true. The item itself is passed as the third
        // argument to auditEnroll.
        model.auditEnroll(false, activity, this)
    }

    /**
     * 报名审核页
     */
    private fun enterEnrollPage() {
        openEnrollPage()
    }

    /**
     * 进入班级
     */
    private fun enterGroupPage() {
        openGroupPage()
    }

    /**
     * 批准报名
     */
    private fun allowEnroll() {
        val messageInfo = msgObj.msgInfo
        val model: EnrollAuditModel = EnrollStudentMessage(messageInfo)
        model.auditEnroll(true, activity, this)
    }

    override fun onBindData(position: Int, data: MessageObj) {

        this.msgObj = data

        // The enrollment icon is shown only for folded messages; 0 means no icon.
        val icon: Int = if (data.isFold) R.drawable.ic_message_enroll else 0
        val avatar = ImageUrlHelper.appendSizedWidth(data.avatar, true)
        val level: Int = data.level
        val isShowBadge = data.isShowAchievement
        val isRead: Boolean = data.isRead
        val title: CharSequence = buildTitle(data)
        val headHolderVM = MessageHeadVM(data, icon, avatar, level, isShowBadge, true, isRead, title)
        headerBinder.bind(headHolderVM)

        val messageInfo = msgObj.msgInfo

        val model = EnrollStudentMessage(messageInfo)
        // The same count selects the plural form and fills it: a count of 3 picks the form for 3
        // and formats 3 into it.
        val enrollNum: Int = NumberUtil.parseInt(model.enrollNum)
        val firstLineText = model.groupTitle
        val secondLineText = LanguageResources.getPluralFormatted(R.plurals.enroll_num, enrollNum, enrollNum)
        val secondSpan: SpannableStringBuilder = SpannableStringBuilder(secondLineText)
        val imageUrl = model.groupHeadImg
        cardBinder.setMessage(
            msgObj, MessageCardView.CardParams(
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

        allowView!!.text = LanguageResources.getString(R.string.Allow)
        refuseView!!.text = LanguageResources.getString(com.melsanor.i18n.R.string.refuse)

        val info = data.msgInfo
        // When autoCheck is "1", the bar is hidden whatever the status.
        if ("1" == info.autoCheck) {
            operateLayout!!.visibility = View.GONE
        } else {
            val enrollStatus: Int = NumberUtil.parseInt(info.enrollStatus)
            // Only status 3 shows the bar. Status 2, status 4 and every other parsed value hide
            // it.
            when (enrollStatus) {
                2 -> operateLayout!!.visibility = View.GONE
                3 -> operateLayout!!.visibility = View.VISIBLE
                4 -> operateLayout!!.visibility = View.GONE
                else -> operateLayout!!.visibility = View.GONE
            }
        }
        // Runs after the status check so it can override that check. Of the four callbacks, only
        // the last does anything: it hides the bar even when status 3 made it visible.
        CooperationPermissions.dispatchByRoleType(
            info.roleType,
            { emptyActionB() },
            { emptyActionC() },
            { emptyActionA() },
            { hideOperateLayout() }
        )
    }

    private fun emptyActionA() {

    }

    private fun hideOperateLayout() {
        operateLayout!!.visibility = View.GONE
    }

    private fun emptyActionB() {

    }

    private fun emptyActionC() {

    }

    override fun onInit(context: Context?) {

    }

    private fun onCardClick(view: View?) {
        // A missing msgInfo gives an empty group id instead of null. The other three handlers do
        // the same.
        val groupId = msgObj.msgInfo?.groupId ?: ""
        // The card click uses runIfEnrollAvailable, while the body click and both buttons use
        // runIfEnrollOpen.
        EnrollOperationGuard.runIfEnrollAvailable(activity, groupId) {
            enterGroupPage()
        }
    }

    private fun onBodyClick(view: View?) {
        val groupId = msgObj.msgInfo?.groupId ?: ""
        EnrollOperationGuard.runIfEnrollOpen(activity, groupId) {
            enterEnrollPage()
        }
    }

    private fun onRefuseClick(view: View?) {
        val groupId = msgObj.msgInfo?.groupId ?: ""
        EnrollOperationGuard.runIfEnrollOpen(activity, groupId) {
            refuseEnroll()
        }
    }

    private fun onAllowClick(view: View?) {
        val groupId = msgObj.msgInfo?.groupId ?: ""
        EnrollOperationGuard.runIfEnrollOpen(activity, groupId) {
            allowEnroll()
        }
    }

    /**
     * 标题
     */
    private fun buildTitle(data: MessageObj): CharSequence {
        // msgInfo!! throws when the message has no info, so binding such a message fails here.
        val model = EnrollStudentMessage(data.msgInfo!!)
        val resModel = EnrollTeacherTitleResModel(
            R.plurals.message_title_enroll_fold,
            R.string.message_title_enroll_amount,
            R.string.message_enroll_title,
        )
        return EnrollMessageFormatter.buildEnrollTitle(data, model, resModel, activity)
    }

    private fun openEnrollPage() {
        val messageInfo = msgObj.msgInfo
        val groupData = GroupData()
        val info = GroupInfo()
        groupData.groupInfo = info
        if (messageInfo != null) {
            info.groupId = messageInfo.groupId
        }

        val enroll = Enroll()
        groupData.enroll = enroll
        var isPay = false
        if (messageInfo != null) {
            enroll.enrollId = messageInfo.enrollId
            // Payment is judged by a positive amount: "1500" gives isPay true and "0" gives false.
            // Without msgInfo, the page opens with an empty GroupInfo and Enroll and with isPay
            // false.
            val payAmount = NumberUtil.parseLong(messageInfo.payAmount)
            isPay = payAmount > 0
        }

        CourseNavigator.openEnrollAudit(activity, groupData, isPay)
    }

    private fun openGroupPage() {
        val groupId = msgObj.msgInfo.groupId
        // A null or empty group id opens nothing.
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        CourseNavigator.startGroupDetail(activity, groupId)
    }
}
