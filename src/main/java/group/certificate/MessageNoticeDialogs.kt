/*
 * Shows a confirmation dialog for closing or opening a group's message notifications and, once
 * confirmed, sends the switch request. Both public entry points share showConfirmDialog; only
 * isClose differs, and it selects the title and the region-specific content. Confirming calls
 * requestSwitch with the inverted flag, so closing sends status false and opening sends true. A
 * progress bar covers the request, and only a successful response updates the passed GroupInfo.
 */
package group.certificate

import android.content.DialogInterface
import app.dialog3.DialogHelper
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.network2.ResponseBodyWrapper
import app.resource.LanguageResources
import com.library.base.BaseActivity
import com.library.util.HostUtil
import com.library.util.VersionTypeHelper
import com.melsanor.R
import com.melsanor.business.network.helper.JsonMapConverter
import com.melsanor.model.GroupInfo
import com.melsanor.support.media.UMULog
import conversion.FlagConverter

object MessageNoticeDialogs {

    @JvmStatic
    fun showCloseDialog(activity: BaseActivity, groupInfo: GroupInfo) {
        showConfirmDialog(activity, true, groupInfo)
    }

    /**
     * Uses the CN text when VersionTypeHelper.isCn() is true and the global variant otherwise;
     * getOpenContent follows the same rule.
     */
    private fun getCloseContent(): String {
        return if (VersionTypeHelper.isCn()) {
            LanguageResources.getSingleText(R.string.dialog_notice_close_content)
        } else {
            LanguageResources.getSingleText(R.string.dialog_notice_close_content_global)
        }
    }

    private fun getOpenContent(): String {
        return if (VersionTypeHelper.isCn()) {
            LanguageResources.getSingleText(R.string.dialog_notice_open_content)
        } else {
            LanguageResources.getSingleText(R.string.dialog_notice_open_content_global)
        }
    }

    @JvmStatic
    fun showOpenDialog(activity: BaseActivity, groupInfo: GroupInfo) {
        showConfirmDialog(activity, false, groupInfo)
    }

    /**
     * Builds the form map from MessageSwitchParams with the group id as obj_id and the fixed
     * obj_type "1", then posts it through MessageCloseApi.
     */
    private fun requestSwitch(activity: BaseActivity, status: Boolean, info: GroupInfo) {
        val api = ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .buildService(MessageCloseApi::class.java)
        val groupId = info.groupId
        val map = JsonMapConverter.toMap(MessageSwitchParams(status, groupId, "1"))
        // doOnSubscribe shows the progress bar when the request starts, and doFinally hides it
        // after success, error or cancellation.
        NetworkRxHelper.applyDefaultSchedulers(api.closeMessage(map))
                .doOnSubscribe { activity.showProgressBar() }
                .doFinally { hideLoading(activity) }
                .subscribe(object : NoOpConsumer<ResponseBodyWrapper>() {
                    override fun accept(responseBodyWrapper: ResponseBodyWrapper) {
                        UMULog.d("request", "success : $responseBodyWrapper")
                        // Runs only on success and stores FlagConverter's text for the sent status
                        // on the in-memory GroupInfo. The failure path below only logs, so the
                        // group keeps its previous value.
                        info.message_close_status = FlagConverter.toText(status)
                    }
                }, object : FailureConsumer() {
                    override fun accept(throwable: Throwable) {
                        UMULog.e("request", "failure : $throwable")
                    }
                })
    }

    private fun hideLoading(activity: BaseActivity) {
        activity.hideProgressBar()
    }

    private fun showConfirmDialog(activity: BaseActivity, isClose: Boolean, info: GroupInfo) {
        val title = if (isClose) LanguageResources.getSingleText(R.string.dialog_notice_close_title) else LanguageResources.getSingleText(R.string.dialog_notice_open_title)
        // The lambda is the last argument and routes to onConfirm. Cancel and OK labels come from
        // the base library's strings.
        DialogHelper.showSimpleDialog(
                activity, title,
                if (isClose) getCloseContent() else getOpenContent(),
                LanguageResources.getSingleText(com.library.base.R.string.Cancel),
                LanguageResources.getSingleText(com.library.base.R.string.OK), null
        ) { dialog: DialogInterface?, which: Int -> onConfirm(activity, isClose, info, dialog, which) }
    }

    /**
     * Ignores dialog and which, and passes !isClose as the status to send.
     */
    private fun onConfirm(activity: BaseActivity, isClose: Boolean, info: GroupInfo, dialog: DialogInterface?, which: Int) {
        requestSwitch(activity, !isClose, info)
    }

}
