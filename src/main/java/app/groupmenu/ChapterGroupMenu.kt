/*
 * Builds a three-item popup for a chapter (edit, add session in chapter, delete) and then narrows
 * it by the group's cooperation permission. The items are created once in init. refreshMenu then
 * hands four callbacks to CooperationPermissions.dispatchByGroupData: the first does nothing, the
 * second disables delete, and the last two hide all three items. setListener and show act on that
 * same popup.
 */
package app.groupmenu

import android.app.Activity
import android.view.View
import app.cooperation.CooperationPermissions
import app.resource.LanguageResources
import com.melsanor.R
import com.melsanor.model.GroupData
import com.melsanor.support.ui.popup.PopupItemMenu

class ChapterGroupMenu(activity: Activity, private val groupData: GroupData) {
    private val popupMenu: PopupItemMenu = PopupItemMenu(activity, true)

    /**
     * Delete takes its id from the framework R class while the other two use the app R class;
     * hideItems and selectItems must look items up with the same id passed to setId here.
     */
    init {
        // 初始化章节菜单项
        popupMenu.addIconItem(
            R.drawable.icon_session_more_editor,
            LanguageResources.getString(R.string.Edit)
        ).setId(R.id.edit)

        popupMenu.addIconItem(
            R.drawable.ic_add_session,
            LanguageResources.getString(R.string.course_add_session_in_chapter)
        ).setId(R.id.course_add_session_in_chapter)

        popupMenu.addIconItem(
            R.drawable.icon_session_more_delete,
            LanguageResources.getString(R.string.del)
        ).setId(com.melsanor.foundation.framework.R.id.del)
    }

    /**
     * Nothing here makes an item visible or enabled again, so repeated calls only ever remove or
     * disable items.
     */
    fun refreshMenu(): ChapterGroupMenu {
        // 章节列表通过协作权限后续回调收敛可操作菜单项
        val hide: (List<Int>) -> Unit = { list -> hideItems(list) }
        val select: (List<Int>) -> Unit = { list -> selectItems(list) }

        // The four lambdas are matched by position, so reordering them changes which permission
        // gets which restriction.
        CooperationPermissions.dispatchByGroupData(
            groupData,
            {},
            {
                // 仅查看：disable 删除
                select(listOf(com.melsanor.foundation.framework.R.id.del))
            },
            {
                // 有限编辑：hide 编辑、章节内添加内容、删除
                hide(
                    listOf(
                        R.id.edit,
                        R.id.course_add_session_in_chapter,
                        com.melsanor.foundation.framework.R.id.del
                    )
                )
            },
            {
                // 全部可编辑：hide 编辑、章节内添加内容、删除
                hide(
                    listOf(
                        R.id.edit,
                        R.id.course_add_session_in_chapter,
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

    private fun selectItems(itemIdList: List<Int>) {
        for (itemId in itemIdList) {
            popupMenu.findItem(itemId)?.applyDisabledStyle()
        }
    }

    fun setListener(listener: PopupItemMenu.OnItemClickListener): ChapterGroupMenu {
        popupMenu.setItemClickListener(listener)
        return this
    }

    fun show(anchorView: View) {
        popupMenu.showAnchored(anchorView)
    }
}
