package com.melsanor.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.base.BaseActivity;

import com.melsanor.R;
import com.melsanor.activity.home.profile.bind.FillVerifyCodeActivity;
import com.melsanor.http.HttpRequestData;

import app.login.LoginFlow;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import login.GoogleSignInHelper;

/**
 * Sign-in with account and password on the passport host. A good answer carries the session
 * token, which JsonResponseCallback stores as the session cookie; LoginFlow then saves the
 * account, loads the profile and opens the main screen. The other ways in are LoginFlow's: a code
 * texted to the phone typed (with its area code), Google, and registration.
 */
public class LoginActivity extends BaseActivity {
    private static final int REQUEST_GOOGLE_SIGN_IN = 9001;
    private EditText areaView;
    private EditText accountView;
    private EditText passwordView;
    private TextView errorView;
    private GoogleSignInHelper googleSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_global);
        accountView = findViewById(R.id.et_login_account);
        passwordView = findViewById(R.id.et_login_password);
        errorView = findViewById(R.id.tv_login_error);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        areaView = findViewById(R.id.et_login_area);
        findViewById(R.id.tv_login_code).setOnClickListener(v -> loginWithCode());
        findViewById(R.id.btn_login_google).setOnClickListener(v -> loginWithGoogle());
        findViewById(R.id.tv_login_register).setOnClickListener(v -> LoginFlow.INSTANCE.openRegister(this));
    }

    /** The code screen texts a code to the phone typed and signs in with it. */
    private void loginWithCode() {
        String phone = accountView.getText().toString().trim();
        String areaCode = areaView.getText().toString().trim().replace("+", "");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode)) {
            showError(LanguageResources.getString(R.string.login_code_needs_phone));
            return;
        }
        errorView.setVisibility(View.GONE);
        LoginFlow.INSTANCE.openVerifyCode(this, FillVerifyCodeActivity.Type.LOGIN, phone, areaCode);
    }

    /**
     * Google's account picker needs Google Play services. Nothing in the app exchanges the ID token
     * it gives for a session, so a picked account is told that Google sign-in failed.
     */
    private void loginWithGoogle() {
        if (!GoogleSignInHelper.isGooglePlayAvailable(this)) {
            showError(LanguageResources.getString(R.string.google_play_not_installed));
            return;
        }
        googleSignIn = new GoogleSignInHelper(this);
        googleSignIn.signIn(REQUEST_GOOGLE_SIGN_IN, new GoogleSignInHelper.Callback2() {
            @Override
            public void onSuccess(String idToken) {
                showError(LanguageResources.getString(R.string.google_login_failed));
            }

            @Override
            public void onFailure(Exception e) {
                showError(LanguageResources.getString(R.string.google_login_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (googleSignIn != null) {
            googleSignIn.onActivityResult(requestCode, resultCode, data);
        }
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
