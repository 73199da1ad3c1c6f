/*
 * Shows one enrollment message to a teacher as a list row: a header with a formatted title, a card
 * with the enrolled object's title, count and cover, and a refuse/allow button row. onBindData
 * stores the message in msgObj, and every other method reads the parsed enrollment info from it
 * through getEnrollInfo, so clicks only work after a bind. Tapping or long-pressing the card opens
 * the object's share URL in a web activity. The two buttons call auditEnroll with false or true,
 * and their row is shown only when auto-check is off and the check status is 3.
 */
package com.melsanor.touch.message

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.adapter.item.base.Item
import com.melsanor.model.msg.MessageObj
import com.melsanor.view.MessageCardView
import app.enroll.EnrollMessageFormatter
import app.enroll.EnrollTeacherTitleResModel
import app.image3.ImageUrlHelper
import app.resource.LanguageResources
import enroll.message.ProgramEnrollTeacherMessageInfo
import app.message.view.MessageCardHolder
import app.message.view.MessageHeadHolder
import app.message.view.MessageHeadVM

class MessageProgramEnrollTeacherItem(parent: ViewGroup) :
    Item<MessageObj>(R.layout.adapter_message_enroll, parent) {

    /**
     * Assigned in onBindData; any read before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msgObj: MessageObj
    private val contentBinder = MessageHeadHolder()
    private val cardBinder = MessageCardHolder()

    /**
     * Looked up once in init; onBindData dereferences these with !!, so the layout must contain
     * all three ids.
     */
    private var operateLayout: View? = null
    private var refuseView: TextView? = null
    private var allowView: TextView? = null

    init {
        contentBinder.bindViews(itemView)
        cardBinder.bindViews(itemView, this::onCardClick, this::onCardLongClick)

        operateLayout = itemView.findViewById(R.id.ll_operate)

        refuseView = itemView.findViewById(R.id.tv_refuse)
        refuseView?.text = LanguageResources.getString(com.melsanor.i18n.R.string.refuse)
        refuseView?.setOnClickListener { v -> onRefuseClicked(v) }
        allowView = itemView.findViewById(R.id.tv_allow)
        allowView?.text = LanguageResources.getString(R.string.Allow)
        allowView?.setOnClickListener { v -> onAllowClicked(v) }
    }

    private fun onCardClick(v: View) {
        openDetail()
    }

    /**
     * A long press does the same as a tap and does not open a separate menu.
     */
    private fun onCardLongClick(v: View) {
        openDetail()
    }


    private fun onRefuseClicked(v: View) {
        val enrollInfo = getEnrollInfo()
        // The same call as onAllowClicked with false, passing the host activity and this row.
        enrollInfo.auditEnroll(false, activity, this)
    }

    private fun onAllowClicked(v: View) {
        val enrollInfo = getEnrollInfo()
        enrollInfo.auditEnroll(true, activity, this)
    }

    private fun getEnrollInfo(): ProgramEnrollTeacherMessageInfo {
        // The fallback lambda yields null, and casting null to the non-null type throws, so a
        // message with no parsable info fails here.
        return msgObj.getParsedInfo(ProgramEnrollTeacherMessageInfo::class.java) { null } as ProgramEnrollTeacherMessageInfo
    }

    override fun initViews() {
    }

    /**
     * Passes the message, its parsed info and three resource ids to the shared formatter, which
     * builds the header text.
     */
    private fun buildContent(message: MessageObj): CharSequence {
        return EnrollMessageFormatter.buildEnrollTitle(
            msgObj = message,
            titleModel = getEnrollInfo(),
            resModel = EnrollTeacherTitleResModel(
                R.plurals.enrollments_added_message,
                R.string.enrollment_program_pay,
                R.string.enrolled_in_your_learning_project
            ),
            activity = activity
        )
    }

    private fun openDetail() {
        val legacyInfo = getEnrollInfo()
        UmuWebActivity.Builder(this.activity, legacyInfo.getObjShareUrl()).start()
    }

    override fun onBindData(position: Int, message: MessageObj) {
        msgObj = message
        // Folded messages get the enroll icon, and 0 is passed otherwise.
        val resDate = if (message.isFold) R.drawable.ic_message_enroll else 0
        val avatar = ImageUrlHelper.appendSizedWidth(message.avatar, true)
        val head =
            MessageHeadVM(
                message, resDate, avatar,
                message.level,
                message.isShowAchievement, true, message.isRead,
                buildContent(message)
            )
        contentBinder.bind(head)

        val enrollInfo = getEnrollInfo()
        // The parsed count is used both to pick the plural form and as its format argument, so "5"
        // picks the form for 5 and inserts 5.
        val num = NumberUtil.parseInt(enrollInfo.getEnrollNum())
        val title = enrollInfo.getObjTitle()
        val detail = LanguageResources.getPluralFormatted(R.plurals.enroll_num, num, num)
        val sub = SpannableStringBuilder(detail)
        val coverImg = enrollInfo.getObjHeadImg()
        cardBinder.setMessage(
            msgObj,
            MessageCardView.CardParams(title, sub, null, Int.MAX_VALUE, 1, null, coverImg, 0, null)
        )

        // Texts are set again on every bind, as well as in init.
        allowView!!.setText(LanguageResources.getString(R.string.Allow))
        refuseView!!.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse))

        val enrollInfo2 = getEnrollInfo()
        // An autoCheck of "1" hides the row and skips the status check. Otherwise the status
        // decides, so autoCheck "0" with status "3" shows the buttons, and with "2" hides them.
        if ("1" == enrollInfo2.getAutoCheck()) {
            operateLayout!!.setVisibility(View.GONE)
            return
        } else {
            val checkStatus = NumberUtil.parseInt(enrollInfo2.getCheckStatus())
            // Only status 3 shows the buttons; 2, 4 and every other value hide them.
            when (checkStatus) {
                2 -> operateLayout!!.setVisibility(View.GONE)
                4 -> operateLayout!!.setVisibility(View.GONE)
                3 -> operateLayout!!.setVisibility(View.VISIBLE)
                else -> operateLayout!!.setVisibility(View.GONE)
            }
        }
    }

    override fun onInit(context: Context?) {
    }
}
