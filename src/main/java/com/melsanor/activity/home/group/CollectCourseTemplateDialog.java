/*
 * Builds a custom dialog with a name box, an enterprise checkbox row and submit and cancel
 * actions. On submit it sends the course id, the trimmed name and a "1" or "0" enterprise flag
 * through HttpRequestData.addCourseTemplate. show builds the view again each time and replaces any
 * dialog already open. Each callback checks that the activity is not finishing before it touches
 * the progress bar or shows a toast.
 */
package com.melsanor.activity.home.group;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.support.ui.widget.UMUInputBox;

import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * Saves a course as a course template under a name the user types; enterprise users may also add
 * it to the enterprise's templates.
 */
public class CollectCourseTemplateDialog {
    private final Activity activity;
    private final String groupId;
    private final boolean enterpriseUser;
    private Dialog dialog;
    private TextView submitText;
    private UMUInputBox templateNameBox;
    private CheckBox syncEnterpriseCheckBox;

    public CollectCourseTemplateDialog(Activity activity, String groupId, boolean enterpriseUser) {
        this.activity = activity;
        this.groupId = groupId;
        this.enterpriseUser = enterpriseUser;
    }

    private View createDialogView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_collect_session_template, null);
        view.findViewById(R.id.sync_enterprise_ll).setVisibility(enterpriseUser ? View.VISIBLE : View.GONE);
        syncEnterpriseCheckBox = view.findViewById(R.id.sync_enterprise_cb);

        templateNameBox = view.findViewById(R.id.template_name_edit);
        templateNameBox.setInputHint(LanguageResources.getString(R.string.session_collect_dialog_input_hint));
        // Submit is enabled only while the name holds more than whitespace; for example, "  "
        // leaves it disabled. submitText is assigned a few lines below and this listener reads it,
        // so the text must not change before that assignment.
        templateNameBox.setOnTextChangedListener(text -> submitText.setEnabled(!TextUtils.isEmpty(text.trim())));

        submitText = view.findViewById(R.id.submit);
        // Stays disabled until the listener above sees a non-blank name.
        submitText.setEnabled(false);
        submitText.setOnClickListener(v -> {
            // Only taps that ClickThrottle allows lead to a submit; the rest are ignored.
            if (ClickThrottle.allowClick()) {
                submit(templateNameBox.getInputText().trim(), syncEnterpriseCheckBox.isChecked());
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void submit(String name, boolean addEnterpriseTemplate) {
        // The dialog closes before the request starts, so the later callbacks work on the activity
        // and not on the dialog.
        dismiss();
        HttpRequestData.addCourseTemplate(groupId, name, addEnterpriseTemplate ? "1" : "0", new JsonResponseCallback() {
            @Override
            public void onStart() {
                // Progress is shown only when the host is a BaseActivity that is not finishing.
                // Other hosts get no progress indicator.
                if (!activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void onEnd() {
                if (!activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void sendSuccess(boolean isCache, String url, String result) {
                if (!activity.isFinishing()) {
                    ToastUtil.showText(LanguageResources.getString(R.string.edit_success));
                }
            }

            @Override
            public void sendFailure(boolean isCache, String errCode, String errMsg, String exception) {
            }

            @Override
            protected void onToast(int code, String msg) {
                // Empty messages are skipped, so no blank toast appears.
                if (!activity.isFinishing() && !TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Closes any earlier dialog first, so repeated calls to show leave one dialog open.
        dismiss();
        dialog = DialogHelper.showCustomDialog(activity, createDialogView());
    }
}
