/*
 * Shows a reusable MaterialDialog for adding or subtracting points for one student; it is built on
 * the first show call and kept for later ones. The radio buttons set the view model's operation,
 * which chooses the input filter and whether the current-points line is shown. A TextWatcher
 * passes each edit through applyFilter and enables the OK button only for positive values. OK
 * dismisses the dialog and calls requestUpdate, wiring progress, refresh and error display back
 * into this class. show must run first to set activity, and that activity must be a BaseActivity
 * for the progress calls and keyboard handling to work.
 */
package com.melsanor.pods.tools.rank

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.dialog3.DialogHelper
import app.resource.LanguageResources
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.library.base.BaseActivity
import com.library.util.EditTextUtil
import com.melsanor.R
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.business.common.view.user.NameLayout
import com.melsanor.http.api.body.ApiGroupRankPointsAdd

/**
 *
 * 加减分弹窗
 */
internal class SpecialApprovePointsDialogView(
    private val viewModel: SpecialApprovePointsDialogViewModel
): View.OnClickListener {

    /**
     * Set by show; as lateinit, any use before the first show throws.
     */
    lateinit var activity: Activity
    /**
     * Assigned during the first show's dialog construction, together with addSelector and
     * currentPoints.
     */
    lateinit var addPointsInput: EditText
    lateinit var addSelector: RadioButton
    lateinit var currentPoints: TextView
    /**
     * Null until the first show; afterwards reused, so views, listeners and the watcher's saved
     * text persist across openings.
     */
    private var dialog: MaterialDialog? = null

    /**
     * follow the minus operation
     */
    private fun updateCurrentPointsView() {
        // Shown only in minus mode, where SpecialPointsInputFilter caps input at this value; the
        // text is rebuilt on each call so it follows updated totals.
        currentPoints.visibility = if(viewModel.isMinus) View.VISIBLE else View.GONE
        currentPoints.text = LanguageResources.getFormattedString(
            R.string.special_approve_dialog_current_points,
            viewModel.specialApprovePointsText
        )
    }

    /**
     * 取消弹窗
     */
    private fun dismissDialog() {
        dialog?.cancel()
        // RadioButton.toggle only checks an unchecked button, so this leaves add selected; the
        // isInitialized check avoids a throw when called before show.
        if (::addSelector.isInitialized) {
            addSelector.toggle()
        }
    }

    private fun showActivityProgress() {
        (activity as BaseActivity).showProgressBar()
    }

    private fun hideActivityProgress() {
        (activity as BaseActivity).hideProgressBar()
    }

    /**
     * Reached from the model's onFailed, so only for the two handled error codes; the message
     * wording depends on the operation still set at that moment.
     */
    private fun notifyError() {
        dismissDialog()

        if( viewModel.operation == ApiGroupRankPointsAdd.Operation.ADD ) {
            DialogHelper.showCancelableTextDialog(
                activity,
                LanguageResources.getString(R.string.special_approve_dialog_error_title),
                LanguageResources.getString(R.string.special_approve_dialog_error_content_add),
                null, LanguageResources.getString(R.string.iknow),false, null, null, null, null,
            )
        }else {
            DialogHelper.showCancelableTextDialog(
                activity,
                LanguageResources.getString(R.string.special_approve_dialog_error_title),
                LanguageResources.getString(R.string.special_approve_dialog_error_content),
                null, LanguageResources.getString(R.string.iknow),false, null, null, null, null,
            )
        }
    }

    /**
     * Only the two radio buttons use this listener; switching operation changes the filter for the
     * next edit but does not refilter text already typed.
     */
    override fun onClick(v: View?) {
        v?.let{
            val id = it.id
            when {
                id == R.id.special_approve_dialog_add -> {
                    viewModel.operation = ApiGroupRankPointsAdd.Operation.ADD
                    updateCurrentPointsView()
                }

                id == R.id.special_approve_dialog_minus -> {
                    viewModel.operation = ApiGroupRankPointsAdd.Operation.MINUS
                    updateCurrentPointsView()
                }
            }
        }
    }

    /**
     * The dialog and its views are created with the activity of the first call; later calls reuse
     * them and only replace activity.
     */
    fun show(a: Activity) {
        activity = a

        if(dialog == null) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_group_rank_add_points,null)
            (dialogView.findViewById<View>(R.id.dialog_hint_group) as TextView).text = LanguageResources.getString(R.string.dialog_hint_group_rank_add_points)
            (dialogView.findViewById<View>(R.id.exam_unit_cent) as TextView).text = LanguageResources.getString(R.string.exam_unit_cent)
            (dialogView.findViewById<View>(R.id.dialog_title_group_rank_add_points) as TextView).text = LanguageResources.getString(R.string.dialog_title_group_rank_add_points)

            addSelector = dialogView.findViewById(R.id.special_approve_dialog_add)
            addSelector.text = (LanguageResources.getString(R.string.special_approve_dialog_add))
            addSelector.setOnClickListener(this)

            val minusSelector = dialogView.findViewById<RadioButton>(R.id.special_approve_dialog_minus)
            minusSelector.text = (LanguageResources.getString(R.string.special_approve_dialog_minus))
            minusSelector.setOnClickListener(this)

            // Starts checked on add, matching the view model's default operation.
            addSelector.toggle()

            currentPoints = dialogView.findViewById(R.id.special_approve_dialog_current_points)

            // avatar
            (dialogView.findViewById<View>(R.id.iv_avatar) as AvatarLayout).setAvatarWithLevel(
                viewModel.avatarUrl,
                viewModel.studentIdValue,
                viewModel.level,
                viewModel.isAchievementShown
            )

            // name
            val nameLayout = dialogView.findViewById<View>(R.id.tv_name) as NameLayout
            nameLayout.setName(viewModel.getName())
            nameLayout.setLevelIf(viewModel.medalRId, viewModel.isAchievementShown)

            addPointsInput = dialogView.findViewById(R.id.et_add_points_score)
            addPointsInput.hint = LanguageResources.getString(R.string.please_input)
            // previousText keeps the text before each user edit so an over-limit input can roll
            // back to it; isUpdating stops this watcher's own setText from overwriting that
            // snapshot.
            addPointsInput.addTextChangedListener(object: TextWatcher {
                private var previousText = ""

                private var isUpdating = false

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    if(isUpdating) {
                        return
                    }

                    previousText = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    val before = s.toString()
                    // Example: with the 8-character limit, typing a ninth character makes
                    // applyFilter throw and the field reverts to the eight characters saved before
                    // the edit; in minus mode an input above the special points comes back as the
                    // formatted maximum.
                    val after = try {
                        viewModel.applyFilter(before)
                    } catch (e: SpecialApprovePointsDialogViewModel.InputOverLimitException) {
                        previousText // restore to old state
                    }

                    if(!TextUtils.equals(after, before)) {
                        // the text is changed, update it
                        isUpdating = true
                        addPointsInput.setText(after)
                        // Moving the cursor to the end keeps further typing appending after the
                        // replaced text.
                        addPointsInput.setSelection(addPointsInput.length())
                        isUpdating = false
                    }

                    // the add button could only be click if the value is positive
                    dialog!!.getActionButton(DialogAction.POSITIVE).isEnabled = viewModel.isPositive(
                        after
                    )
                }

            })

            // Cancel runs dismissDialog; OK closes the dialog and sends the typed text; the
            // dismiss listener clears the input so the next opening starts empty.
            dialog = (DialogHelper.createTextViewDialog(
                activity,
                null,
                null,
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(com.library.base.R.string.OK),
                null, DialogInterface.OnDismissListener {
                    // Clearing the text runs the TextWatcher once more.
                    addPointsInput.setText("")
                    addPointsInput.clearFocus()
                    (activity as BaseActivity).handler.postDelayed({ hideSoftInput() }, 10)
                },
                DialogInterface.OnClickListener { _, _ -> dismissDialog() },
                DialogInterface.OnClickListener { _, _ ->
                    dismissDialog()
                    // The view model parses the text and uses its current operation; on success
                    // updateCurrentPointsView shows the new special points, and on a handled
                    // failure notifyError explains it.
                    viewModel.requestUpdate(
                        addPointsInput.text.toString(),
                        { showActivityProgress() },
                        { hideActivityProgress() },
                        { updateCurrentPointsView() },
                        { notifyError() }
                    )
                },
                dialogView,
            ) as MaterialDialog?)!!.also {
                // the add button could only be click if the value is positive
                it.getActionButton(DialogAction.POSITIVE).isEnabled = false
                // The keyboard is raised on every showing so input can start at once.
                it.setOnShowListener{
                    EditTextUtil.showSoftInputFromWindow(activity, addPointsInput)
                }
            }
        }

        if(!dialog!!.isShowing) {
            // A reopened dialog starts on add, in both the selector and the view model.
            addSelector.isChecked = true
            viewModel.operation = ApiGroupRankPointsAdd.Operation.ADD
        }
        // Runs on every call so visibility and value match the current operation and totals.
        updateCurrentPointsView()
        if(!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    /**
     * Hides the keyboard through the content view's window token; called only from the dismiss
     * listener after a 10 ms post.
     */
    private fun hideSoftInput() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity.window.findViewById<View>(
                android.R.id.content).windowToken, 0)
    }
}
