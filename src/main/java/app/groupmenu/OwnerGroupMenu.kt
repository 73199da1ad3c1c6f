/*
 * Builds the full action popup for a group, including pin, notification, favourite and publish
 * items, then shapes it in two passes. refreshMenu reads the group's info and sets each paired or
 * conditional item both visible and hidden. Two helpers handle the favourite and notification
 * pairs. bindActions then hides or disables items by cooperation permission and never shows
 * anything again. Since refreshMenu can show publish, delete, assign, collect, scan and pin items
 * again, it must run before bindActions, or the permission result is lost.
 */
package app.groupmenu

import android.view.View
import app.cooperation.CooperationPermissions
import app.resource.LanguageResources
import com.library.base.BaseActivity
import com.melsanor.R
import com.melsanor.model.GroupData
import com.melsanor.model.GroupInfo
import com.melsanor.support.ui.popup.PopupItemMenu
import com.melsanor.widget.iconfont.UmuIconFont
import conversion.FlagConverter

/**
 * isOwnerView removes both pin items regardless of the group's is_top flag.
 */
class OwnerGroupMenu(
    activity: BaseActivity,
    private val groupData: GroupData,
    private val isOwnerView: Boolean
) {
    private val popupMenu: PopupItemMenu = PopupItemMenu(activity, true)

    /**
     * Paired items (pin/unpin, notice open/close, add/cancel favourite) are all added here.
     * refreshMenu sets both items of each pair in one step so they stay opposite, except that
     * owner view hides both pin items. Publish starts with the publish label and may be relabelled
     * later.
     */
    init {
        // 初始化菜单项
        popupMenu.setDefaultPadding()
        popupMenu.addFontItem(
            UmuIconFont.Visible,
            LanguageResources.getString(R.string.preview_without_num)
        ).setId(R.id.pop_preview)
        popupMenu.addFontItem(
            UmuIconFont.Edit,
            LanguageResources.getString(R.string.Edit)
        ).setId(R.id.edit)
        popupMenu.addFontItem(
            UmuIconFont.Share,
            LanguageResources.getString(R.string.share_share)
        ).setId(com.melsanor.foundation.framework.R.id.share)
        popupMenu.addFontItem(
            UmuIconFont.QRCode,
            LanguageResources.getString(R.string.qr_code_download)
        ).setId(R.id.pop_download_qr_code)
        popupMenu.addFontItem(
            UmuIconFont.Submit,
            LanguageResources.getString(R.string.publish)
        ).setId(R.id.pop_publish)
        popupMenu.addFontItem(
            UmuIconFont.Assign,
            LanguageResources.getString(R.string.assign)
        ).setId(R.id.pop_assign)
        popupMenu.addFontItem(
            UmuIconFont.Assign,
            LanguageResources.getString(R.string.assign_learning_task)
        ).setId(R.id.pop_assign_learning_task)
        popupMenu.addFontItem(
            UmuIconFont.Assign,
            LanguageResources.getString(R.string.assign_mentorship_task)
        ).setId(R.id.pop_assign_mentorship_task)
        popupMenu.addFontItem(
            UmuIconFont.Collaborate,
            LanguageResources.getString(R.string.cooperate)
        ).setId(R.id.cooperate)
        popupMenu.addFontItem(
            UmuIconFont.Templates,
            LanguageResources.getString(R.string.collect)
        ).setId(com.melsanor.foundation.framework.R.id.collect)
        popupMenu.addFontItem(
            UmuIconFont.Copy,
            LanguageResources.getString(R.string.Copy)
        ).setId(com.melsanor.foundation.framework.R.id.copy)
        popupMenu.addFontItem(
            UmuIconFont.Pin,
            LanguageResources.getString(R.string.top)
        ).setId(com.melsanor.foundation.framework.R.id.top)
        popupMenu.addFontItem(
            UmuIconFont.Unpin,
            LanguageResources.getString(R.string.top_cancel)
        ).setId(com.melsanor.foundation.framework.R.id.top_cancel)
        popupMenu.addFontItem(
            UmuIconFont.Notifications,
            LanguageResources.getString(R.string.dialog_notice_open_title)
        ).setId(com.melsanor.foundation.framework.R.id.message_notice_open)
        popupMenu.addFontItem(
            UmuIconFont.MuteNotifications,
            LanguageResources.getString(R.string.dialog_notice_close_title)
        ).setId(com.melsanor.foundation.framework.R.id.message_notice_close)
        popupMenu.addFontItem(
            UmuIconFont.RemoveFromFavorite,
            LanguageResources.getString(R.string.cancel_favorite)
        ).setId(com.melsanor.foundation.framework.R.id.cancel_favorite)
        popupMenu.addFontItem(
            UmuIconFont.Favorite,
            LanguageResources.getString(R.string.add_favorite)
        ).setId(com.melsanor.foundation.framework.R.id.add_favorite)
        popupMenu.addFontItem(
            UmuIconFont.Accessibility,
            LanguageResources.getString(R.string.permission_set_in_menu)
        ).setId(R.id.pop_permission_set)
        popupMenu.addFontItem(
            UmuIconFont.ScanToDisplay,
            LanguageResources.getString(R.string.scan)
        ).setId(R.id.scan)
        popupMenu.addFontItem(
            UmuIconFont.Settings,
            LanguageResources.getString(R.string.more_settings)
        ).setId(com.melsanor.foundation.framework.R.id.set)
        popupMenu.addFontItem(
            UmuIconFont.Delete,
            LanguageResources.getString(R.string.del)
        ).setId(com.melsanor.foundation.framework.R.id.del)
    }

    /**
     * Unlike MemberGroupMenu, groupInfo is dereferenced without a null check, so the group's info
     * must be present before this runs. Every branch assigns visibility both ways, so calling it
     * again after the info changes brings the menu back in line.
     */
    fun refreshMenu(): OwnerGroupMenu {
        // 刷新菜单项可见状态
        val groupInfo = groupData.groupInfo
        val topView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.top)
        val topCancelView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.top_cancel)

        if (isOwnerView) {
            topView.visibility = View.GONE
            topCancelView.visibility = View.GONE
        } else {
            // Example: when isOneText accepts is_top, the group counts as pinned, so pin is hidden
            // and unpin shown; otherwise the reverse.
            val refreshIsTop = FlagConverter.isOneText(groupInfo.is_top)
            topView.visibility = if (refreshIsTop) View.GONE else View.VISIBLE
            topCancelView.visibility = if (refreshIsTop) View.VISIBLE else View.GONE
        }

        updateFavoriteVisibility(groupInfo)
        updateNoticeVisibility(groupInfo)

        val scanView = popupMenu.findItem(R.id.scan)
        scanView.visibility = if ("1" == groupInfo.screen_enable) View.VISIBLE else View.GONE

        val publishView = popupMenu.findItem(R.id.pop_publish)
        // isRepetitiveCourseLocked is checked first and wins over any publish state.
        val publishState = groupInfo.getPublishState()
        if (groupInfo.isRepetitiveCourseLocked()) {
            publishView.visibility = View.GONE
        } else if (publishState == 4 || publishState == 1) {
            publishView.visibility = View.VISIBLE
            if (publishState == 4) {
                // Example: state 4 on an enterprise-owned group labels the item with
                // submit_again_enterprise, and on any other group with submit_again.
                val publishText = LanguageResources.getString(
                    if (groupInfo.isEnterpriseOwn())
                        R.string.submit_again_enterprise
                    else
                        R.string.submit_again
                )
                publishView.setText(publishText)
            } else {
                // State 1 uses the Submit string from the business common R class for
                // enterprise-owned groups and the publish string otherwise. The label is set on
                // every call because an earlier call may have left the state-4 text.
                val publishText = if (groupInfo.isEnterpriseOwn()) {
                    LanguageResources.getString(com.melsanor.business.common.R.string.Submit)
                } else {
                    LanguageResources.getString(R.string.publish)
                }
                publishView.setText(publishText)
            }
        } else {
            publishView.visibility = View.GONE
        }

        // Delete is shown again whenever the course is not locked, which would undo a hide from
        // bindActions if this ran after it.
        popupMenu.findItem(com.melsanor.foundation.framework.R.id.del).visibility =
            if (groupInfo.isRepetitiveCourseLocked()) View.GONE else View.VISIBLE

        val assignView = popupMenu.findItem(R.id.pop_assign)
        val assignLearningView = popupMenu.findItem(R.id.pop_assign_learning_task)
        val assignMentorshipView = popupMenu.findItem(R.id.pop_assign_mentorship_task)
        // A locked course hides all three assign items; otherwise isOpenOjt picks between the
        // single assign item and the learning and mentorship pair.
        if (groupInfo.isRepetitiveCourseLocked()) {
            assignView.visibility = View.GONE
            assignLearningView.visibility = View.GONE
            assignMentorshipView.visibility = View.GONE
        } else if (groupInfo.isOpenOjt()) {
            assignView.visibility = View.GONE
            assignLearningView.visibility = View.VISIBLE
            assignMentorshipView.visibility = View.VISIBLE
        } else {
            assignView.visibility = View.VISIBLE
            assignLearningView.visibility = View.GONE
            assignMentorshipView.visibility = View.GONE
        }

        // Collect is hidden when isOpenOjt() or isOuter() is true; both must be false for it to
        // appear.
        popupMenu.findItem(com.melsanor.foundation.framework.R.id.collect).visibility =
            if (groupInfo.isOpenOjt() || groupInfo.isOuter()) View.GONE else View.VISIBLE
        return this
    }

    /**
     * If either item is missing, the method returns before touching either one, so the pair never
     * ends up half-updated.
     */
    private fun updateFavoriteVisibility(groupInfo: GroupInfo) {
        val addFavoriteView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.add_favorite)
        val cancelFavoriteView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.cancel_favorite)
        if (addFavoriteView == null || cancelFavoriteView == null) {
            return
        }

        // Only the exact string "1" counts as favourite; null or any other value shows add
        // favourite and hides cancel favourite.
        val isFavorite = "1" == groupInfo.isFavorite
        if (isFavorite) {
            addFavoriteView.visibility = View.GONE
            cancelFavoriteView.visibility = View.VISIBLE
        } else {
            addFavoriteView.visibility = View.VISIBLE
            cancelFavoriteView.visibility = View.GONE
        }
    }

    /**
     * Works like updateFavoriteVisibility, with the same early return when either item is missing.
     */
    private fun updateNoticeVisibility(groupInfo: GroupInfo) {
        val messageNoticeOpenView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.message_notice_open)
        val messageNoticeCloseView = popupMenu.findItem(com.melsanor.foundation.framework.R.id.message_notice_close)
        if (messageNoticeOpenView == null || messageNoticeCloseView == null) {
            return
        }

        // When isOneText accepts message_close_status, the close item is shown and the open item
        // hidden; otherwise the open item is shown.
        val messageClose = FlagConverter.isOneText(groupInfo.message_close_status)
        if (messageClose) {
            messageNoticeOpenView.visibility = View.GONE
            messageNoticeCloseView.visibility = View.VISIBLE
        } else {
            messageNoticeOpenView.visibility = View.VISIBLE
            messageNoticeCloseView.visibility = View.GONE
        }
    }

    /**
     * The first callback leaves the menu as refreshMenu set it; the second only restyles delete as
     * disabled.
     */
    fun bindActions(): OwnerGroupMenu {
        // 通过协作权限后续回调收敛可操作菜单项
        val hide: (List<Int>) -> Unit = { list -> hideItems(list) }
        val select: (List<Int>) -> Unit = { list -> selectItems(list) }

        // Example: the fourth callback hides twelve items, leaving at most preview, share, QR
        // download, pin or unpin, the notice pair and the favourite pair visible.
        CooperationPermissions.dispatchByGroupData(
            groupData,
            {},
            {
                // 仅查看：disable 删除
                select(listOf(com.melsanor.foundation.framework.R.id.del))
            },
            {
                // 有限编辑：hide 编辑、设置；disable 删除
                hide(listOf(R.id.edit, com.melsanor.foundation.framework.R.id.set))
                // In this branch delete stays visible but restyled, while edit and set are removed
                // outright.
                select(listOf(com.melsanor.foundation.framework.R.id.del))
            },
            {
                // 全部可编辑：hide 编辑、发布、指派、协作、收藏、复制、权限设置、扫码、设置、删除
                hide(
                    listOf(
                        R.id.edit,
                        R.id.pop_publish,
                        R.id.pop_assign,
                        R.id.pop_assign_learning_task,
                        R.id.pop_assign_mentorship_task,
                        R.id.cooperate,
                        com.melsanor.foundation.framework.R.id.collect,
                        com.melsanor.foundation.framework.R.id.copy,
                        R.id.pop_permission_set,
                        R.id.scan,
                        com.melsanor.foundation.framework.R.id.set,
                        com.melsanor.foundation.framework.R.id.del
                    )
                )
            }
        )
        return this
    }

    /**
     * Ids with no matching item are skipped by the safe call.
     */
    private fun hideItems(itemIdList: List<Int>) {
        for (itemId in itemIdList) {
            popupMenu.findItem(itemId)?.visibility = View.GONE
        }
    }

    /**
     * Unlike hideItems, visibility is left as is; only applyDisabledStyle is applied.
     */
    private fun selectItems(itemIdList: List<Int>) {
        for (itemId in itemIdList) {
            popupMenu.findItem(itemId)?.applyDisabledStyle()
        }
    }

    fun setListener(listener: PopupItemMenu.OnItemClickListener): OwnerGroupMenu {
        popupMenu.setItemClickListener(listener)
        return this
    }

    fun show(anchorView: View) {
        popupMenu.showAnchored(anchorView)
    }
}
