/*
 * Lazily creates and keeps one progress dialog holder and one progress bar controller for a single
 * activity. Queries return false or 0, and hide calls do nothing, until the matching show call (or
 * getProgressDialog, for the dialog) has created the object.
 */
package progressdialog

import android.app.Activity
import android.content.DialogInterface
import progress.ProgressBarHost
import progress.ProgressView
import com.afollestad.materialdialogs.MaterialDialog
import com.library.base.BaseActivity

/**
 * a helper to hold one MaterialDialog and one progressBar
 */
class ProgressDialogHelper(private val activity: Activity) {
    private var progressState: ProgressBarHost.ProgressBarController? = null
    private var progressDialog: ProgressView.DialogHolder? = null


    /**
     * Creates the holder once; cancelling its dialog notifies the activity through
     * onProgressDialogHide4BackPressed only when the activity is a BaseActivity.
     */
    private fun ensureDialog() = progressDialog ?: ProgressView.DialogHolder(activity).also {
        progressDialog = it
        it.progressDialog.setOnCancelListener { dialog: DialogInterface? ->
            (activity as? BaseActivity)
                ?.onProgressDialogHide4BackPressed()
        }
    }

    fun isProgressBarShowing() = progressState?.isShowing ?: false

    fun getProgressValue() = progressState?.progressValue ?: 0

    fun getProgressDialog(): MaterialDialog {
        ensureDialog()
        return progressDialog!!.progressDialog
    }

    fun getMaxProgress() = progressState?.maxProgress ?: 0

    fun hideProgressBar() {
        progressState?.hideProgressBar()
    }

    fun hideProgressDialog() {
        progressDialog?.hideProgressDialog()
    }

    fun isProgressDialogShowing(): Boolean {
        return progressDialog?.isProgressDialogShowing ?: false
    }

    fun showProgressBar() {
        if (progressState == null) {
            progressState = ProgressBarHost.ProgressBarController(activity)
        }
        // The controller exists by now, so the max and value passed in are read from it rather
        // than the zero defaults.
        progressState!!.showProgressBar(getMaxProgress(), getProgressValue())
    }

    fun showProgressDialog() {
        ensureDialog()
        progressDialog!!.showProgressDialog()
    }

}
