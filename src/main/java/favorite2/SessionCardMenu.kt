/*
 * Builds and runs the overflow popup for a single course card. It mirrors the series menu, but
 * acts on the course's sessionId wherever an id is needed. showMenu builds the items on first use
 * and, before every display, picks which favorite toggle is visible from bean.isFavorite. Each
 * click is matched by its localized label, not its view id. Favorite changes use FavoriteHelper,
 * removal waits for the user's confirmation before the network call, and both report through
 * GroupMenuListener. The progress bar appears only if the activity is a ProgressBarHost.
 */
package favorite2

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.dialog3.DialogHelper
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.resource.LanguageResources
import com.library.util.HostUtil
import com.melsanor.R.drawable
import com.melsanor.R.string
import com.melsanor.constants.ShareHelper
import com.melsanor.foundation.framework.R
import com.melsanor.model.GroupParticipateBean
import com.melsanor.support.media.UMULog
import com.melsanor.support.ui.popup.PopupItem
import com.melsanor.support.ui.popup.PopupItemMenu
import com.melsanor.util.AnalyticsUtil
import favorite.FavoriteHelper
import progress.ProgressBarHost

/**
 * 课程卡片，更多菜单
 */
class SessionCardMenu(
    private val activity: Activity,
    private val bean: GroupParticipateBean,
    private val listener: GroupMenuListener
) : PopupItemMenu.OnItemClickListener {

    // 更多
    private var popupMenu: PopupItemMenu? = null
    /**
     * Built with 2 for courses, where GroupCardMenu passes 1 for series, in line with
     * CollectionApi's obj_type values.
     */
    private val favoriteRepo = FavoriteHelper(activity, 2)

    /**
     * 显示移除确认框
     */
    private fun showRemoveDialog() {
        // Uses the course-specific confirmation text, and the network call starts only from the
        // confirm listener.
        DialogHelper.showSimpleDialog(
            activity,
            "",
            LanguageResources.getString(string.dialog_content_session_participate_display_no_longer),
            LanguageResources.getString(com.library.base.R.string.Cancel),
            LanguageResources.getString(com.library.base.R.string.OK),
            null,
            DialogInterface.OnClickListener { _, _ -> removeFromSession() }
        )
    }

    /**
     * 网络请求-行为，从“我的订阅”中移除该课程
     */
    private fun removeFromSession() {
        // Whichever way the request ends, success or error, the handlers below hide this bar
        // again.
        if (activity is ProgressBarHost) {
            (activity as ProgressBarHost).showProgressBar()
        }

        val api = ApiClient.getInstance(HostUtil.HOST_API_NEW)
            .createService(CourseApi::class.java)

        // Sends both groupId and sessionId, so the removal names the single course within its
        // series.
        NetworkRxHelper.applyDefaultSchedulers(
            api.removeParticipatedCourse(bean.groupId, bean.sessionId)
        )
            .subscribe(
                object : NoOpConsumer<RemoveResult>() {
                    override fun accept(result: RemoveResult) {
                        if (activity is ProgressBarHost) {
                            (activity as ProgressBarHost).hideProgressBar()
                        }
                        // The bar is hidden for any response. Only a status decoded as true
                        // notifies the listener, so a false status gives the user no feedback from
                        // here.
                        if (result.isSuccess()) {
                            listener.onRemoved(bean)
                        }
                    }
                },
                object : FailureConsumer() {
                    // Logs and hides the progress bar, then defers to the base class so its
                    // default error handling still applies.
                    override fun onInterceptHandleException(throwable: FailureConsumer.ErrorInfo): Boolean {
                        UMULog.e("httpDisplayNoLonger", throwable.toString())

                        if (activity is ProgressBarHost) {
                            (activity as ProgressBarHost).hideProgressBar()
                        }
                        return super.onInterceptHandleException(throwable)
                    }
                }
            )
    }

    /**
     * 收藏／取消收藏
     */
    private fun setFavorite(bean: GroupParticipateBean, isFavorite: Boolean) {
        // Keyed by sessionId, not groupId. The flag and listener change only when FavoriteHelper
        // runs the callback.
        favoriteRepo.setFavorite(bean.sessionId, isFavorite) {
            bean.isFavorite = isFavorite
            listener.onFavoriteChanged(bean)
        }
    }

    /**
     * 根据is_favorite，更新收藏/取消收藏选项的显示状态
     *
     * @param bean 数据，课程，课程集
     */
    private fun updateMenuVisibility(bean: GroupParticipateBean) {
        // popupMenu is always set by showMenu before this call, which is the only caller.
        val menu = popupMenu!!
        val addFavorite = menu.findItem(R.id.add_favorite)
        val cancelFavorite = menu.findItem(R.id.cancel_favorite)
        // Toggles the pair so a favorited course shows only cancel and any other course shows only
        // add. Nothing changes if either item cannot be found.
        if (addFavorite != null && cancelFavorite != null) {
            if (bean.isFavorite) {
                addFavorite.visibility = View.GONE
                cancelFavorite.visibility = View.VISIBLE
            } else {
                addFavorite.visibility = View.VISIBLE
                cancelFavorite.visibility = View.GONE
            }
        }
    }

    /**
     * 点击菜单监听
     */
    override fun onItemClick(item: PopupItem, strResId: String) {
        // Shares by sessionId alone. Routing depends on labels being unique and matching those
        // added in showMenu, and an unknown label is ignored.
        if (strResId == LanguageResources.getString(string.share_share)) { // 分享
            ShareHelper.shareElementById(activity, bean.sessionId)
        } else if (strResId == LanguageResources.getString(string.display_no_longer)) { // 取消订阅
            showRemoveDialog()
        } else if (strResId == LanguageResources.getString(string.add_favorite)) { // 添加收藏
            setFavorite(bean, true)
        } else if (strResId == LanguageResources.getString(string.cancel_favorite)) { // 取消收藏
            setFavorite(bean, false)
        }
    }

    /**
     * 显示更多菜单
     */
    fun showMenu(anchorView: View) {
        AnalyticsUtil.logEvent("Android_Events_List_Card_More")
        // The popup is created once and reused, keeping the item order share, cancel favorite, add
        // favorite, remove.
        if (popupMenu == null) {
            popupMenu = PopupItemMenu(activity)
            popupMenu!!.addIconItem(
                drawable.icon_share,
                LanguageResources.getString(string.share_share)
            ).id = R.id.share
            popupMenu!!.addIconItem(
                drawable.icon_collection_gray,
                LanguageResources.getString(string.cancel_favorite)
            ).id = R.id.cancel_favorite
            popupMenu!!.addIconItem(
                drawable.icon_collection_gray,
                LanguageResources.getString(string.add_favorite)
            ).id = R.id.add_favorite
            popupMenu!!.addIconItem(
                drawable.icon_session_more_delete,
                LanguageResources.getString(string.display_no_longer)
            ).id = R.id.del
        }
        // Refreshed on each show, so a favorite change made from this menu is reflected the next
        // time it opens.
        updateMenuVisibility(bean) // 更新是否收藏
        popupMenu!!.setItemClickListener(this)
        popupMenu!!.showAnchored(anchorView) // 显示
    }

}
