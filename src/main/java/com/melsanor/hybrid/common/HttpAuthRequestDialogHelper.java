/*
 * Shows a username and password dialog for an HTTP auth request on a given host and hands the
 * trimmed pair to the callback when the user submits. show inflates the view, stores the input
 * boxes, submit label and dialog in fields, and registers this object as the text listener of both
 * boxes. onTextChanged reads those fields, so it depends on show having run first. Cancel only
 * dismisses, so the callback runs only from the submit handler.
 */
package com.melsanor.hybrid.common;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.EditTextUtil;
import com.library.util.OS;
import com.melsanor.hybrid.R;
import com.melsanor.support.ui.widget.UMUInputBox;

import app.dialog3.ClickThrottle;

import app.density.DensityUtil;

import app.strings.Strings;

public class HttpAuthRequestDialogHelper implements UMUInputBox.OnTextChangedListener {

    private TextView submitText;
    private UMUInputBox usernameInputBox;
    private UMUInputBox passwordInputBox;

    private MaterialDialog dialog;

    public void show(@NonNull Context context, String host, @NonNull final Consumer<Pair<String, String>> callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_http_auth_request, null);

        TextView titleText = view.findViewById(R.id.tv_title);
        TextView cancelText = view.findViewById(R.id.tv_cancel);
        submitText = view.findViewById(R.id.tv_submit);
        usernameInputBox = view.findViewById(R.id.input_username);
        passwordInputBox = view.findViewById(R.id.input_password);

        usernameInputBox.setTextSize(DensityUtil.sp2px(context, 16.0F));
        passwordInputBox.setTextSize(DensityUtil.sp2px(context, 16.0F));

        usernameInputBox.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordInputBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method masks the typed password characters.
        passwordInputBox.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());

        usernameInputBox.setInputHint(Strings.getText("login_name"));
        passwordInputBox.setInputHint(Strings.getText("password"));

        usernameInputBox.setOnTextChangedListener(this);
        passwordInputBox.setOnTextChangedListener(this);

        titleText.setText(Strings.format("login_at", host));
        submitText.setText(Strings.getText("account_log_in"));

        cancelText.setOnClickListener(v -> dialog.dismiss());

        submitText.setOnClickListener(v -> {
            // ClickThrottle rejects taps that come too close together, so a double tap does not
            // invoke the callback twice.
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // The dialog is closed before the credentials are handed on.
            dialog.dismiss();
            callback.accept(new Pair<>(usernameInputBox.getInputText().trim(), passwordInputBox.getInputText().trim()));
        });


        dialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .show();

        // 延时弹出输入法
        OS.delayRun(() -> {
            // Runs 200 ms after show, so the dialog window exists before the username field takes
            // focus and the keyboard opens.
            EditText input = usernameInputBox.getInput();
            EditTextUtil.showSoftInputFromWindow(context, input);
        }, 200L);
    }

    @Override
    public void onTextChanged(String s) {
        // Whitespace-only text counts as empty, matching the trimmed values sent on submit;
        // example: username "ab" with password "  " keeps submit disabled and colored Text2.
        boolean emailOrSchoolIdTextEmptyStatus = TextUtils.isEmpty(usernameInputBox.getInputText().trim())
                || TextUtils.isEmpty(passwordInputBox.getInputText().trim());
        submitText.setEnabled(!emailOrSchoolIdTextEmptyStatus);
        Context context = dialog.getContext();
        submitText.setTextColor(context.getResources().getColor(emailOrSchoolIdTextEmptyStatus
                ? com.melsanor.support.ui.R.color.Text2 : com.melsanor.support.ui.R.color.SubColor));
    }
}
