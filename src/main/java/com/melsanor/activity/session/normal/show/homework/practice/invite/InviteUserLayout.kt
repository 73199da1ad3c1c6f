/*
 * Lists invitable users one row each, showing avatar, departments, manager badge, name, email and
 * an invite toggle. Tapping the toggle asks the server to flip that user's invite status. The
 * request uses the key and value from setInviteParams and reports start and stop to the registered
 * listener. A successful reply flips the local status and refreshes the row's texts. Until
 * setInviteParams is called, taps do nothing.
 */
package com.melsanor.activity.session.normal.show.homework.practice.invite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import collection.CollectionUtil2
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.support.media.UMULog
import com.melsanor.view.LimitArrayLayout
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.homework.invite.KeyValue
import app.homework.invite.LifecycleListener
import app.homework.invite.updateInviteStatus
import app.homework.invite.PracticeScoreResult
import app.resource.LanguageResources

class InviteUserLayout : LimitArrayLayout<InviteUser> {

    /**
     * 添加练习固定邀请参数
     */
    private var inviteParams: KeyValue? = null
    /**
     * Told when each toggle request starts and finishes.
     */
    private var inviteCallback: LifecycleListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun getItemLayoutId(): Int {
        return R.layout.item_invite_user
    }

    override fun bindItemView(inviteUser: InviteUser, itemView: View, position: Int) {
        val ivInviteUserAvatar = itemView.findViewById<AvatarLayout>(R.id.iv_invite_user_avatar)
        val tvInviteUserDepartmentName = itemView.findViewById<TextView>(R.id.tv_invite_user_department_names)
        val tvInviteUserLevel = itemView.findViewById<TextView>(R.id.tv_invite_user_level)
        val tvInviteUserName = itemView.findViewById<TextView>(R.id.tv_invite_user_name)
        val tvInviteUserEmail = itemView.findViewById<TextView>(R.id.tv_invite_user_email)
        val tvInviteStatus = itemView.findViewById<TextView>(R.id.tv_invite_status)
        val tvInviteCancel = itemView.findViewById<TextView>(R.id.tv_invite_cancel)

        // A row without user or user info is hidden and returns before any click listener is
        // attached.
        if (CollectionUtil2.isEmpty(inviteUser) || CollectionUtil2.isEmpty(inviteUser.userInfo)) {
            itemView.visibility = View.GONE
            return
        }

        val userInfo : InviteUser.UserInfoBean = inviteUser.userInfo
        ivInviteUserAvatar.setAvatar(userInfo.avatar)

        val departmentsNames : MutableList<String> = CollectionUtil2.toSafeList(
            userInfo.departmentNames)

        // Names are joined with slashes, e.g. two departments A and B show as A/B.
        tvInviteUserDepartmentName.text = departmentsNames.joinToString("/")
        tvInviteUserLevel.text = LanguageResources.getString(R.string.use_practice_manager)
        tvInviteUserLevel.visibility = if (inviteUser.isManager) View.VISIBLE else View.GONE
        tvInviteUserName.text = userInfo.name
        tvInviteUserEmail.text = userInfo.email

        // Reads inviteStatus on each call, so calling it again after a flip updates both texts.
        // Invited users see the invited label and a cancel action; others see not-invited and
        // invite.
        val setActionText = {
            //已邀请 tvInviteCancel 取消邀请

            //未邀请 tvInviteCancel 邀请
            tvInviteStatus.text = if (inviteUser.inviteStatus) LanguageResources.getString(R.string.use_practice_invited) else
                LanguageResources.getString(R.string.use_practice_not_invited)
            tvInviteCancel.text = if (inviteUser.inviteStatus) LanguageResources.getString(R.string.use_normal_cancel_tips) else
                LanguageResources.getString(R.string.use_practice_invite)
        }

        setActionText();

        tvInviteCancel.setOnClickListener {
            if (inviteParams != null) {
                // Requests the opposite of the current status; the local status changes only once
                // the server reports success.
                updateInviteStatus(inviteParams!!.key, !inviteUser.inviteStatus, userInfo.umuId,
                    inviteParams!!.value)
                    .doOnSubscribe {
                        inviteCallback?.onStart()
                    }
                    .doFinally {
                        // Runs on completion, error or disposal, so the listener's stop follows
                        // its start.
                        inviteCallback?.onStop()
                    }
                    .subscribe(object: NoOpConsumer<PracticeScoreResult>() {
                        override fun accept(t: PracticeScoreResult) {
                            super.accept(t)
                            UMULog.e("practiceInviteScore", "Success $t")
                            if (t.isSuccess) {
                                // Status still holds the old value here: true means an invitation
                                // was just cancelled, false means one was just sent.
                                ToastUtil.showText(if (inviteUser.inviteStatus) LanguageResources.getString(R.string.use_normal_cancel_success_tips)
                                else LanguageResources.getString(R.string.use_invitation_success_tips))
                                // E.g. false becomes true, and the texts switch to invited and
                                // cancel.
                                inviteUser.inviteStatus = !inviteUser.inviteStatus
                                setActionText()
                            }
                        }
                    }, object : FailureConsumer() {
                        // Errors are logged, then left to the base consumer's handling.
                        override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                            UMULog.e("practiceInviteScore", "onInterceptHandleException $throwable")
                            return super.onInterceptHandleException(throwable)
                        }
                    })
            }
        }
    }

    /**
     * Must be called before a toggle is tapped; later calls replace both values for every row.
     */
    fun setInviteParams(params: KeyValue, callback: LifecycleListener) {
        this.inviteParams = params
        this.inviteCallback = callback
    }
}
