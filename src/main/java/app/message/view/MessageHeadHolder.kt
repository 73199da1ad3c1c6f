/*
 * Fills a message header (avatar, unread dot, title and time) from a MessageHeadVM. When showMore
 * is set, it adds a popup on the more button whose one item opens a confirmation dialog and then
 * sends a group notice request. bindViews must run before bind, since bind uses every view with
 * !!. While the request runs, the callback drives the host BaseActivity's progress bar. On success
 * it posts an event carrying the group id and false on the default EventBus.
 */
package app.message.view

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import app.dialog3.ActivityResolver
import app.dialog3.DialogHelper
import org.greenrobot.eventbus.EventBus
import app.holder.StringBoolHolderT
import app.resource.LanguageResources
import spans.CenteredImageSpan

import com.library.base.BaseActivity
import com.library.util.VersionTypeHelper
import com.melsanor.R
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.http.api.body.group.ApiGroupNoticeSet
import com.melsanor.support.networklib.api.ApiAgent
import com.melsanor.support.networklib.api.ApiCallback
import com.melsanor.support.networklib.api.ApiObj
import com.melsanor.support.ui.popup.PopupItem
import com.melsanor.support.ui.popup.PopupItemMenu

class MessageHeadHolder {

    private var avatar: AvatarLayout? = null
    private var moreButton: View? = null
    private var dotView: View? = null
    private var titleView: TextView? = null
    private var timeView: TextView? = null

    /**
     * 绑定控件
     */
    fun bindViews(view: View) {
        avatar = view.findViewById(R.id.iv_avatar)
        moreButton = view.findViewById(R.id.iv_more)
        dotView = view.findViewById(R.id.v_dot)
        titleView = view.findViewById(R.id.tv_message_title)
        timeView = view.findViewById(R.id.tv_time)
    }

    /**
     * 绑定标题数据
     */
    fun bind(vm: MessageHeadVM) {
        // A nonzero local resource wins over the URL, and its level display is turned off with
        // showLevel(0, false); otherwise the URL, level and achievement flag go to the avatar
        // together.
        if (vm.avatarImageResource != 0) {
            avatar!!.setImageResource(vm.avatarImageResource)
            avatar!!.showLevel(0, false)
        } else {
            avatar!!.setAvatarAndLevel(vm.avatarUrl, vm.level, vm.showAchievement)
        }
        bindMoreButton(vm)
        // INVISIBLE rather than GONE keeps the dot's space in the layout for read rows.
        dotView!!.visibility = if (vm.isRead) View.INVISIBLE else View.VISIBLE
        titleView!!.text = vm.title
        timeView!!.text = vm.formattedTime
    }

    /**
     * 绑定更多按钮
     */
    private fun bindMoreButton(vm: MessageHeadVM) {
        if (vm.showMore) {
            moreButton!!.visibility = View.VISIBLE
            // Each bind replaces the listener, and the new one captures this vm, so a reused view
            // acts on the last message bound.
            moreButton!!.setOnClickListener { _: View ->
                val activity = ActivityResolver.asActivity(moreButton!!.context)
                PopupItemMenu(activity).apply {
                    addIconItem(
                        R.drawable.ic_toolbar_del,
                        LanguageResources.getString(R.string.group_close_message),
                    )
                    // The clicked item is matched by comparing its title with the same localized
                    // string used when it was added.
                    itemClickListener = PopupItemMenu.OnItemClickListener { _, title ->
                        val activity = ActivityResolver.asActivity(moreButton!!.context)
                        val label = LanguageResources.getString(R.string.group_close_message)
                        if (label == title) {
                            // The first text is used only when isCn and isRawCn are both true; any
                            // other mix uses the global text.
                            val contentResId = if (VersionTypeHelper.isCn() && VersionTypeHelper.isRawCn()) {
                                R.string.dialog_content_close_group_message
                            } else {
                                R.string.dialog_content_close_group_message_global
                            }
                            val content = LanguageResources.getString(contentResId)
                            val spannableString = SpannableString(content)
                            // If the text holds the $alert$ placeholder, its seven characters are
                            // covered by the icon at its intrinsic size: a placeholder at index 10
                            // spans 10 to 17. If it is absent, the text shows unchanged.
                            val start = content!!.indexOf("\$alert\$")
                            if (start != -1) {
                                val icon: Drawable = activity.resources.getDrawable(R.drawable.icon_notice_close)
                                icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                                val span = CenteredImageSpan(icon)
                                // Flag 1 matches no Spanned constant (SPAN_INCLUSIVE_EXCLUSIVE is 0x11).
                                spannableString.setSpan(span, start, start + "\$alert\$".length, 1)
                            }
                            // The network request is built only inside the trailing lambda, so
                            // opening the popup or the dialog sends nothing by itself.
                            DialogHelper.showSimpleDialog(
                                activity,
                                LanguageResources.getString(R.string.dialog_notice_close_title),
                                spannableString,
                                LanguageResources.getString(com.library.base.R.string.Cancel),
                                LanguageResources.getString(com.library.base.R.string.OK),
                                null,
                            ) { _: DialogInterface?, _: Int ->
                                val api = ApiGroupNoticeSet()
                                // The request carries openNotice false together with the group id
                                // taken from the bound message.
                                api.openNotice = false
                                val groupId: String = vm.msgObj.msgInfo.groupId
                                api.objId = groupId
                                api.objType = "1"
                                val request = api.buildApiObj()
                                ApiAgent.request(request, GroupNoticeCallback(activity, groupId))
                            }
                        }
                    }
                    showAnchored(moreButton)
                }
            }
        } else {
            moreButton!!.visibility = View.GONE
        }
    }

    /**
     * Holds the activity and group id for as long as the request runs; start shows the progress
     * bar and end hides it, both only when the activity is a BaseActivity.
     */
    private class GroupNoticeCallback(val activity: Activity, val groupId: String) : ApiCallback() {
        override fun start() {
            if (activity is BaseActivity) {
                (activity as BaseActivity).showProgressBar()
            }
        }

        override fun end() {
            if (activity is BaseActivity) {
                (activity as BaseActivity).hideProgressBar()
            }
        }

        /**
         * Subscribers receive the group id paired with false; failure does nothing.
         */
        override fun success(errorCode: String, errorMessage: String, obj: ApiObj<*>?) {
            val holder = StringBoolHolderT(groupId, false)
            EventBus.getDefault().post(holder)
        }

        override fun failure(errorCode: String, errorMessage: String, data: String) {
            // Empty body
        }
    }
}
