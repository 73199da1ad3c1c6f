/*
 * Runs a sign-up form in one of two modes and sends the result to the server through
 * HttpRequestData. The phoneMode flag starts from the intent and is flipped by the two switch
 * links. It decides which views applyMode shows, which field register reads as the account, and
 * which request register sends. sendCode only reads the phone and area fields to ask for an SMS
 * code. A successful sign-up hands the returned data to LoginFlow as a login result, with this
 * activity as context.
 */
package com.melsanor.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;

import app.login.LoginFlow;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * Creates an account with an email and a password, or with a phone, an SMS code and a password;
 * a new account is signed in at once. "phone_register_state" opens it on the phone form.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Passed as the type argument of sendSMS, next to the fixed 1, whenever a sign-up code is
     * requested.
     */
    private static final int SMS_TYPE_REGISTER = 2;

    /**
     * True shows the area, phone and code fields instead of the email field, and makes register
     * read the phone field and call registerPhone.
     */
    private boolean phoneMode;
    private View usePhoneText;
    private View useEmailText;
    private EditText emailEdit;
    private View phoneLayout;
    private EditText areaEdit;
    private EditText phoneEdit;
    private View codeLayout;
    private EditText codeEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives false, so the form opens in email mode.
        phoneMode = getIntent().getBooleanExtra("phone_register_state", false);
        setContentView(R.layout.activity_register);
        // applyMode dereferences views that only initView assigns, so those fields must be set
        // before this line runs.
        applyMode();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_register);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        usePhoneText = findViewById(R.id.tv_register_use_phone);
        useEmailText = findViewById(R.id.tv_register_use_email);
        emailEdit = findViewById(R.id.et_register_email);
        phoneLayout = findViewById(R.id.ll_register_phone);
        areaEdit = findViewById(R.id.et_register_area);
        phoneEdit = findViewById(R.id.et_register_phone);
        codeLayout = findViewById(R.id.ll_register_code);
        codeEdit = findViewById(R.id.et_register_code);
        passwordEdit = findViewById(R.id.et_register_password);
        passwordEdit.setHint(LanguageResources.getString(R.string.login_password));
        usePhoneText.setOnClickListener(v -> {
            phoneMode = true;
            applyMode();
        });
        useEmailText.setOnClickListener(v -> {
            phoneMode = false;
            applyMode();
        });
        findViewById(R.id.tv_register_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_register_submit).setOnClickListener(v -> register());
    }

    private void applyMode() {
        // For example, with phoneMode true the phone, code and use-email views show while the
        // email field and the use-phone link are gone. Only the link to the other mode is ever
        // visible.
        phoneLayout.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        emailEdit.setVisibility(phoneMode ? View.GONE : View.VISIBLE);
        usePhoneText.setVisibility(phoneMode ? View.GONE : View.VISIBLE);
        useEmailText.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        // An empty phone number only moves focus to the field, and no request is sent. The area
        // code is sent as typed, even when empty.
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.requestFocus();
            return;
        }
        HttpRequestData.sendSMS(phone, areaEdit.getText().toString().trim(), 1, SMS_TYPE_REGISTER, null, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String data) {
                // A success only moves focus to the code field so the user can type the received
                // code.
                codeEdit.requestFocus();
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
            }
        });
    }

    private void register() {
        // The account is trimmed, while the password below is sent untrimmed, so its spaces count.
        String account = (phoneMode ? phoneEdit : emailEdit).getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Only the account and the password are required here. In phone mode the area and SMS code
        // go out as typed, even when empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            com.library.util.ToastUtil.showText(LanguageResources.getString(R.string.login_empty_field));
            return;
        }
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String data) {
                LoginFlow.INSTANCE.processLoginResult(RegisterActivity.this, data);
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                hideProgressBar();
            }
        };
        // Shown before either request starts and hidden again by the failure callback.
        showProgressBar();
        if (phoneMode) {
            HttpRequestData.registerPhone(account, password, areaEdit.getText().toString().trim(),
                    codeEdit.getText().toString().trim(), callback);
        } else {
            HttpRequestData.registerEmail(account, password, callback);
        }
    }
}
