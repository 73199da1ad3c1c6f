/*
 * Sends an approve or reject decision for one enrollment to the server, and on success records the
 * new check status and reselects the list item. Subclasses supply the amount and where the check
 * status is stored. The progress bar shows on start and hides on finish, only when the activity is
 * a BaseActivity.
 */
package app.enroll

import android.app.Activity
import app.net.NetworkCallback
import com.library.base.BaseActivity
import com.library.util.NumberUtil
import com.melsanor.adapter.item.base.Item
import com.melsanor.http.HttpRequestData
import com.melsanor.model.msg.MessageObj

abstract class EnrollAuditModel : EnrollBaseModel() {

    abstract fun getAmount(): Int
    abstract fun getCheckStatus(): Int
    abstract fun setCheckStatus(checkStatus: Int)

    fun auditEnroll(pass: Boolean, activity: Activity, item: Item<MessageObj>) {
        val signUpIds = ArrayList<Int>()
        // The enrollment id is getName() parsed as an integer, sent as a one-element list.
        signUpIds.add(NumberUtil.parseInt(getName()))
        // The decision code sent is "1" for pass and "2" for reject, and getDescription() is
        // passed as well.
        HttpRequestData.auditEnroll(activity, getDescription(), if (pass) "1" else "2", signUpIds, object : NetworkCallback<String?>() {
            override fun onSuccess(isSuccess: Boolean, response: String?) {
                setCheckStatus(if (pass) 2 else 4) //2 为通过，4 为未通过
                item.selectItem()
            }

            // Failures leave the check status and the item untouched.
            override fun onFailure(statusCode: String, responseBody: String) {}

            override fun onFinish() {
                if (activity is BaseActivity) {
                    activity.hideProgressBar()
                }
            }

            override fun onStart() {
                if (activity is BaseActivity) {
                    activity.showProgressBar()
                }
            }
        })
    }
}
