package com.melsanor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.base.BaseActivity;

import com.melsanor.R;
import com.melsanor.http.HttpRequestData;

import app.login.LoginFlow;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * Sign-in with account and password on the passport host. A good answer carries the session
 * token, which JsonResponseCallback stores as the session cookie; LoginFlow then saves the
 * account, loads the profile and opens the main screen.
 */
public class LoginActivity extends BaseActivity {
    private EditText accountView;
    private EditText passwordView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_global);
        accountView = findViewById(R.id.et_login_account);
        passwordView = findViewById(R.id.et_login_password);
        errorView = findViewById(R.id.tv_login_error);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showError(LanguageResources.getString(R.string.login_empty_field));
            return;
        }
        errorView.setVisibility(View.GONE);
        HttpRequestData.login(account, password, null, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String data) {
                if (state) {
                    LoginFlow.INSTANCE.handleLoginResult(LoginActivity.this, data, null, account);
                } else {
                    showError(data);
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                showError(data);
            }
        });
    }

    private void showError(String message) {
        errorView.setText(TextUtils.isEmpty(message) ? LanguageResources.getString(R.string.login_failed) : message);
        errorView.setVisibility(View.VISIBLE);
    }
}
