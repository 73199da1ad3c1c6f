/*
 * Lets a signed-out user set a new password with the token passed in the launch intent.
 * onIntentEvent copies the extras into fields. initView shows the logo, the tip for the code and
 * the account. submit checks both fields and sends PasswordResetApi. Both outcomes of the request
 * go through onReset, which either saves a second-factor result or, on success, opens sign-in and
 * finishes.
 */
package com.melsanor.account.reset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.CourseNavigator;

import account.PasswordTipHelper;
import app.account.api.PasswordResetApi;
import app.bridge.SessionManager;
import locator.ServiceLocator;

/**
 * Sets a new password for an account the server signed out (codes 101-104) with the reset token
 * it gave; afterwards the user signs in again.
 */
public class PasswordResetActivity extends BaseActivity {
    private int code;
    private String enterpriseLogo;
    private String token;
    private String account;
    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Missing extras leave code 0 and null strings; initView reads these fields, so they must
        // be set before it runs.
        code = intent.getIntExtra("code", 0);
        enterpriseLogo = intent.getStringExtra("enterprise_logo");
        token = intent.getStringExtra("token");
        account = intent.getStringExtra("account");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_password_reset);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ImageView logo = findViewById(R.id.iv_password_reset_logo);
        // With no logo URL the layout's own image stays; Glide.with(this) ties the load to this
        // activity's lifecycle.
        if (!TextUtils.isEmpty(enterpriseLogo)) {
            Glide.with(this).load(enterpriseLogo).into(logo);
        }
        ((TextView) findViewById(R.id.tv_password_reset_tip)).setText(PasswordTipHelper.getPasswordTip(this, code));
        ((TextView) findViewById(R.id.tv_password_reset_account)).setText(account);
        passwordEdit = findViewById(R.id.et_password_reset_new);
        confirmEdit = findViewById(R.id.et_password_reset_confirm);
        findViewById(R.id.tv_password_reset_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String password = passwordEdit.getText().toString();
        // An empty password only moves focus to the field; no error text is shown.
        if (TextUtils.isEmpty(password)) {
            passwordEdit.requestFocus();
            return;
        }
        // A filled password with an empty or different confirmation, such as "abc" against "abd",
        // marks the confirm field and stops before any request.
        if (!password.equals(confirmEdit.getText().toString())) {
            confirmEdit.setError("≠");
            confirmEdit.requestFocus();
            return;
        }
        PasswordResetApi api = new PasswordResetApi();
        api.password = password;
        api.token = token;
        showProgressBar();
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String c, String message, ApiObj apiObj) {
                onReset(api);
            }

            @Override
            public void failure(String c, String message, String result) {
                // onReset also runs on failure, so a failed answer that carries mfaResult is
                // handled the same way as a success; the server message is toasted only when there
                // is no such result.
                onReset(api);
                if (api.mfaResult == null && !TextUtils.isEmpty(message)) {
                    ToastUtil.showText(message);
                }
            }

            @Override
            public void end() {
                // Pairs with showProgressBar in submit.
                hideProgressBar();
            }
        });
    }

    private void onReset(PasswordResetApi api) {
        // A second-factor result takes precedence: the session data is saved with the account, and
        // this screen stays open.
        if (api.mfaResult != null) {
            ServiceLocator.get(SessionManager.class).saveUserData(this, api.mfaResult, account);
            return;
        }
        // RESULT_OK tells the caller the reset worked; the login screen opens and this screen
        // closes.
        if (api.isSuccess()) {
            setResult(RESULT_OK);
            CourseNavigator.openLogin(this, false);
            finish();
        }
    }
}
