/*
 * Builds a thirteen-item popup of actions on a group and adjusts it in two passes before showing
 * it. refreshMenu sets the scan and assign items from the group's info and switches each item both
 * on and off. bindActions only hides or disables items according to the cooperation permission.
 * Because refreshMenu can turn pop_assign back on, refreshMenu has to run before bindActions so
 * the permission result is not overwritten. setListener and show finish the chain.
 */
package app.groupmenu

import android.view.View
import app.cooperation.CooperationPermissions
import app.resource.LanguageResources
import com.library.base.BaseActivity
import com.melsanor.R
import com.melsanor.model.GroupData
import com.melsanor.support.ui.popup.PopupItemMenu
import com.melsanor.widget.iconfont.UmuIconFont

class MemberGroupMenu(activity: BaseActivity, private val groupData: GroupData) {
    private val popupMenu: PopupItemMenu = PopupItemMenu(activity, true)

    /**
     * Three items share the Assign icon; refreshMenu shows either the single assign item or the
     * learning and mentorship pair, never both at once.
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
            UmuIconFont.Copy,
            LanguageResources.getString(R.string.Copy)
        ).setId(com.melsanor.foundation.framework.R.id.copy)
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
     * groupInfo may be null here; every null case falls to the default branch, so with no info the
     * scan item is hidden and the plain assign item is shown.
     */
    fun refreshMenu(): MemberGroupMenu {
        // 刷新菜单项可见状态
        val groupInfo = groupData.groupInfo

        val scanView = popupMenu.findItem(R.id.scan)
        // Scan shows only when screen_enable is exactly the string "1"; "0", any other text or a
        // null value hides it, and the literal on the left keeps the comparison null-safe.
        scanView.visibility = if (groupInfo != null && "1" == groupInfo.screen_enable) View.VISIBLE else View.GONE

        val assignView = popupMenu.findItem(R.id.pop_assign)
        val assignLearningView = popupMenu.findItem(R.id.pop_assign_learning_task)
        val assignMentorshipView = popupMenu.findItem(R.id.pop_assign_mentorship_task)
        // Example: with isOpenOjt() true, assign goes GONE while the learning task and mentorship
        // task items become VISIBLE; otherwise the reverse.
        if (groupInfo != null && groupInfo.isOpenOjt()) {
            assignView.visibility = View.GONE
            assignLearningView.visibility = View.VISIBLE
            assignMentorshipView.visibility = View.VISIBLE
        } else {
            assignView.visibility = View.VISIBLE
            assignLearningView.visibility = View.GONE
            assignMentorshipView.visibility = View.GONE
        }
        return this
    }

    fun bindActions(): MemberGroupMenu {
        // 通过协作权限后续回调收敛可操作菜单项
        val hide: (List<Int>) -> Unit = { list -> hideItems(list) }
        val select: (List<Int>) -> Unit = { list -> selectItems(list) }

        // Of the four callbacks, the first changes nothing, the second only restyles delete as
        // disabled, and the last two hide items; none restores an item, so these changes stack on
        // top of refreshMenu's result.
        CooperationPermissions.dispatchByGroupData(
            groupData,
            {},
            {
                // 仅查看：disable 删除
                select(listOf(com.melsanor.foundation.framework.R.id.del))
            },
            {
                // 有限编辑：hide 编辑、删除、设置
                hide(
                    listOf(
                        R.id.edit,
                        com.melsanor.foundation.framework.R.id.del,
                        com.melsanor.foundation.framework.R.id.set
                    )
                )
            },
            {
                // 全部可编辑：hide 编辑、删除、指派、复制、设置
                hide(
                    listOf(
                        R.id.edit,
                        com.melsanor.foundation.framework.R.id.del,
                        R.id.pop_assign,
                        com.melsanor.foundation.framework.R.id.copy,
                        com.melsanor.foundation.framework.R.id.set
                    )
                )
            }
        )
        return this
    }

    /**
     * Missing ids are skipped by the safe call rather than failing.
     */
    private fun hideItems(itemIdList: List<Int>) {
        for (itemId in itemIdList) {
            popupMenu.findItem(itemId)?.visibility = View.GONE
        }
    }

    /**
     * Unlike hideItems, this leaves visibility unchanged; the item stays in the menu with
     * applyDisabledStyle applied.
     */
    private fun selectItems(itemIdList: List<Int>) {
        for (itemId in itemIdList) {
            popupMenu.findItem(itemId)?.applyDisabledStyle()
        }
    }

    fun setListener(listener: PopupItemMenu.OnItemClickListener): MemberGroupMenu {
        popupMenu.setItemClickListener(listener)
        return this
    }

    fun show(anchorView: View) {
        popupMenu.showAnchored(anchorView)
    }
}
