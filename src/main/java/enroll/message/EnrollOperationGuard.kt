/*
 * Guards an enroll operation behind a group-details request. Both entry points skip empty group
 * ids, show and hide the activity's progress bar around the request, and toast the error message
 * on failure. They differ only in the success path. runIfEnrollOpen calls onSuccess when the
 * group's enroll status is true and otherwise shows an operate-failed dialog. runIfEnrollAvailable
 * calls onSuccess for any successful reply. In both, onSuccess is run from the requester's success
 * callback.
 */
package enroll.message

import android.app.Activity
import app.error.FailureConsumer
import app.group.GroupInfo
import app.group.GroupInfoRequester
import app.resource.LanguageResources
import app.dialog3.DialogHelper
import com.library.base.BaseActivity
import com.library.util.ToastUtil
import com.melsanor.R
import collection.CollectionUtil2

object EnrollOperationGuard {

/**
 * 拉取群组详情并校验报名状态：报名未关闭时执行 onSuccess，否则弹窗提示无法操作。
 */
fun runIfEnrollOpen(activity: Activity, groupId: String, onSuccess: () -> Unit) {
    // An empty id returns at once with no request, no progress bar, no dialog and no onSuccess, so
    // the caller gets no signal.
    if (CollectionUtil2.isEmpty(groupId)) {
        return
    }

    GroupInfoRequester.requestGroupInfo(
        groupId,
        true,
        { showActivityProgress(activity) },
        { hideActivityProgress(activity) },
        { groupInfo -> handleEnrollCheckResult(onSuccess, activity, groupInfo) },
        { error -> showCheckError(error) }
    )
}

private fun showActivityProgress(activity: Activity) {
    // Only a BaseActivity has a progress bar; other activities run the request with no loading
    // indicator.
    if (activity is BaseActivity) {
        activity.showProgressBar()
    }
}

private fun hideActivityProgress(activity: Activity) {
    if (activity is BaseActivity) {
        activity.hideProgressBar()
    }
}

private fun handleEnrollCheckResult(onSuccess: () -> Unit, activity: Activity, groupInfo: GroupInfo?) {
    // A null groupInfo is handled the same as a closed enroll and shows the dialog.
    if (groupInfo != null && groupInfo.getEnrollStatus()) {
        onSuccess.invoke()
    } else {
        DialogHelper.showMessageDialog(
            activity,
            LanguageResources.getString(R.string.msg_operate_failed),
            LanguageResources.getString(R.string.msg_enroll_has_closed_cannot_operate),
            LanguageResources.getString(R.string.iknow)
        )
    }
}

private fun showCheckError(error: FailureConsumer.ErrorInfo?) {
    ToastUtil.showText(error?.getErrorMessage())
}

/**
 * 与 runIfEnrollOpen 相同地拉取群组详情，但不判断报名状态，请求成功即执行 onSuccess。
 */
fun runIfEnrollAvailable(activity: Activity, groupId: String, onSuccess: () -> Unit) {
    if (CollectionUtil2.isEmpty(groupId)) {
        return
    }

    GroupInfoRequester.requestGroupInfo(
        groupId,
        true,
        { showActivityLoading(activity) },
        { hideActivityLoading(activity) },
        { groupInfo -> handleAvailableResult(onSuccess, groupInfo) },
        { error -> showAvailableError(error) }
    )
}

private fun showActivityLoading(activity: Activity) {
    if (activity is BaseActivity) {
        activity.showProgressBar()
    }
}

private fun hideActivityLoading(activity: Activity) {
    if (activity is BaseActivity) {
        activity.hideProgressBar()
    }
}

/**
 * groupInfo may be null here and is not read.
 */
private fun handleAvailableResult(onSuccess: () -> Unit, groupInfo: GroupInfo?) {
    // 规则：仅拉取群组详情；不做其它判定，均视为可用
    onSuccess.invoke()
}

private fun showAvailableError(error: FailureConsumer.ErrorInfo?) {
    ToastUtil.showText(error?.getErrorMessage())
}
}
