/*
 * Shows a dialog for saving a session as a named template, optionally referring it to the
 * enterprise side, and sends it through TemplateRepository. show() closes any open dialog and
 * rebuilds the view, which reassigns the lateinit view fields, so the handlers only work after
 * show(). Typing in the name box turns the submit button on or off. Submit closes the dialog,
 * shows the host activity's progress bar and subscribes to the request; both the success and
 * failure paths hide the bar and toast a message. When sync is available, tapping the checkbox
 * clears it and hands off to SyncHelper.
 */
package app.group2

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.UiThread
import com.library.base.BaseActivity
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.support.ui.R.color
import com.melsanor.support.ui.widget.UMUInputBox
import app.resource.LanguageResources
import app.dialog3.ClickThrottle
import app.dialog3.DialogHelper
import app.density.DensityUtil
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.network2.ResponseBodyWrapper
import app.session2.SyncHelper

class SessionCollectDialog(private val activity: Activity, sessionId: String) {

    private lateinit var submitText: TextView
    private lateinit var syncEnterpriseCheckBox: CheckBox
    private lateinit var templateNameText: UMUInputBox
    private var dialog: Dialog? = null
    private val repository = TemplateRepository(sessionId)
    private val syncHelper = SyncHelper()

    private fun createDialogView(): View {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_collect_session_template, null)

        // 同步到企业云
        view.findViewById<View>(R.id.sync_enterprise_ll).visibility =
                if (repository.isEnterpriseSynced()) View.VISIBLE else View.GONE

        // 提交
        submitText = view.findViewById(R.id.submit)
        // Submit starts disabled until a non-blank name is entered.
        submitText.setOnClickListener(this::onSubmitClick)
        // This call must come after submitText is assigned, because onInputChanged writes to that
        // lateinit field. It can run before the input box exists because it reads only its
        // argument.
        onInputChanged("")

        // input
        templateNameText = view.findViewById(R.id.template_name_edit)
        templateNameText.setTextSize(DensityUtil.dpToPx(activity, 16.0f))
        templateNameText.setInputHint(LanguageResources.getString(R.string.session_collect_dialog_input_hint))
        templateNameText.setOnTextChangedListener(this::onInputChanged)

        // 云同步
        syncEnterpriseCheckBox = view.findViewById(R.id.sync_enterprise_cb)
        // When sync is not available, no listener is set, so the checkbox toggles normally and
        // submit sends its checked state.
        if (syncHelper.isSyncAvailable()) {
            syncEnterpriseCheckBox.setOnClickListener(this::onSyncClick)
        }
        val syncTv = view.findViewById<TextView>(R.id.sync_enterprise_tv)
        val uploadedTipsTv = view.findViewById<TextView>(R.id.uploaded_tips_tv)
        syncTv.setTextColor(syncTv.resources.getColor(if (syncHelper.isSyncAvailable()) color.Text3 else color.Text2))
        uploadedTipsTv.setTextColor(uploadedTipsTv.resources.getColor(if (syncHelper.isSyncAvailable()) color.Text3 else color.Text2))

        // 取消
        view.findViewById<TextView>(R.id.cancel).setOnClickListener(this::onCancelClick)

        return view
    }

    private fun onSubmitClick(v: View) {
        // The rest runs only when ClickThrottle.allowClick() permits it; otherwise the tap is
        // ignored.
        if (ClickThrottle.allowClick()) {
            // The dialog closes before the request starts, so a failed submit does not reopen it
            // and the user sees only the toast.
            dismiss()
            showProgress()
            val templateName = templateNameText.getInputText()
            // The name is trimmed before sending, so "  Intro  " is submitted as "Intro".
            repository.submitTemplate(templateName.trim(),
                            syncEnterpriseCheckBox.isChecked)
                    .subscribe(object : NoOpConsumer<ResponseBodyWrapper>() {
                        override fun accept(result: ResponseBodyWrapper) {
                            hideProgressAndShowToast(result.body)
                        }
                    }, object : FailureConsumer() {
                        override fun onInterceptHandleException(errorInfoBean: FailureConsumer.ErrorInfo): Boolean {
                            hideProgressAndShowToast(errorInfoBean.toString())
                            // The error text is toasted first, and then the base handler's result
                            // is returned unchanged.
                            return super.onInterceptHandleException(errorInfoBean)
                        }
                    })
        }
    }

    private fun onInputChanged(name: String) {
        // Trimming makes input of only spaces count as empty, so "   " disables submit while " a"
        // enables it.
        val isEmpty = TextUtils.isEmpty(name.trim())
        submitText.isEnabled = !isEmpty
        submitText.setTextColor(activity.resources.getColor(if (isEmpty) color.Text2 else color.SubColor))
    }

    private fun onSyncClick(v: View) {
        // The box is cleared instead of checked, so tapping it never leaves it on, and the sync
        // flow runs instead.
        syncEnterpriseCheckBox.isChecked = false
        syncHelper.sync(activity)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun hideProgressAndShowToast(msg: String) {
        // If the activity is finishing, there is no progress change and no toast, since the
        // response can arrive after the user has left.
        if (!activity.isFinishing) {
            if (activity is BaseActivity) {
                activity.hideProgressBar()
            }
            // An empty message, such as an empty response body, hides the progress bar without a
            // toast.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showText(msg)
            }
        }
    }

    private fun showProgress() {
        // Only BaseActivity hosts get a progress bar; other activities show nothing while the
        // request runs.
        if (!activity.isFinishing && activity is BaseActivity) {
            activity.showProgressBar()
        }
    }

    @UiThread
    fun dismiss() {
        // This does nothing before the first show(), when dialog is still null.
        dialog?.dismiss()
    }

    @UiThread
    fun show() {
        // Closing the previous dialog first keeps at most one open when show() is called again.
        dismiss()
        dialog = DialogHelper.showCustomDialog(activity, createDialogView())
    }
}
