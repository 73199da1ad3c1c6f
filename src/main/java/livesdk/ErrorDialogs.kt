/*
 * Shows live errors as a toast or as a Cancel/OK dialog whose button callback finishes the current
 * activity. A shared flag keeps a second dialog from opening while one is showing.
 */
package livesdk

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import app.dialog3.ActivityResolver
import app.dialog3.DialogHelper
import app.resource.LanguageResources
import com.library.base.R
import com.library.util.ToastUtil
import com.melsanor.support.media.UMULog

object ErrorDialogs {

    /**
     * Object-wide, so every caller shares it; only the dismiss lambda clears it.
     */
    private var dialogShowing: Boolean = false

    fun showErrorDialog(context: Context, errorModel: LiveErrorModel) {
        UMULog.e("LiveSdkManager", "showDialog")
        val activity = ActivityResolver.resolveActivity(context)
        // Nothing is shown if the context resolves to no activity or to one that is already
        // finishing.
        if (activity != null && !activity.isFinishing) {
            if (!dialogShowing) {
                dialogShowing = true
                // The first lambda clears the flag so a later error can open a dialog again; the
                // trailing lambda finishes the activity.
                DialogHelper.showDismissDialog(
                    activity,
                    errorModel.title,
                    errorModel.content,
                    LanguageResources.getString(R.string.Cancel),
                    LanguageResources.getString(R.string.OK),
                    { dialog -> clearDialogFlag(dialog) },
                    null
                ) { dialog, which ->
                    finishActivity(activity, dialog, which)
                }
            }
        }
    }

    private fun clearDialogFlag(dialog: DialogInterface?) {
        dialogShowing = false
    }


    private fun finishActivity(
        activity: Activity,
        dialog: DialogInterface?,
        button: Int
    ) {
        activity.finish()
    }


    fun showToast(errorModel: LiveErrorModel) {
        ToastUtil.showText(errorModel.content)
    }
}
