/*
 * Sends an SMS code to a phone and checks the code the user types against the server. The purpose
 * comes as a Type in the "type" extra, and its dataType goes with both the send and the check
 * request. onCreate sends the first code; the resend label stays disabled while a send is in
 * flight and through a 60-second countdown after a success. After a successful check, a LOGIN
 * hands the server's data to LoginFlow, and every other type returns RESULT_OK with the typed code
 * under "verify_code".
 */
package com.melsanor.activity.home.profile.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;

import app.login.LoginFlow;
import app.net.JsonResponseCallback;

/**
 * Sends a verification code by SMS to the given phone and checks the code the user types. For a
 * sign-in the checked result signs the user in; for the other purposes the screen returns RESULT_OK
 * with the code under "verify_code".
 */
public class FillVerifyCodeActivity extends BaseActivity {
    /**
     * A countdown of 60,000 ms with one tick per second keeps resend disabled for a minute after
     * each successful send.
     */
    private static final long RESEND_INTERVAL_MS = 60_000L;

    /**
     * What the code is for; the value is the data type the SMS and check requests carry.
     */
    public enum Type {
        LOGIN(1),
        REGISTER(2),
        BIND_PHONE(3),
        RESET_PASSWORD(4);

        /**
         * The number sent as the data type with both the SMS and the check request; launch also
         * uses it as the request code.
         */
        final int dataType;

        Type(int dataType) {
            this.dataType = dataType;
        }
    }

    private Type type;
    private String phone;
    private String areaCode;
    private EditText codeEdit;
    private TextView resendText;
    private CountDownTimer resendTimer;

    /**
     * Of the extras set here, this class reads only "type", "phone" and "areaCode"; "countryCode",
     * "hasPassword" and "viewSource" are put on the intent and not read in this file.
     */
    public static void launch(BaseActivity context, Type type, String phone, String areaCode,
                              String countryCode, boolean hasPassword, String viewSource) {
        Intent intent = new Intent(context, FillVerifyCodeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("hasPassword", hasPassword);
        intent.putExtra("viewSource", viewSource);
        // A sign-in hands nothing back; the other purposes return the code under their data type
        // as the request code.
        context.startActivityForResult(intent, type == Type.LOGIN ? -1 : type.dataType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_verify_code);
        // sendCode reads resendText, type, phone and areaCode, so it relies on initView and
        // onIntentEvent having run by this point.
        sendCode();
    }

    @Override
    protected void onIntentEvent(@androidx.annotation.NonNull Intent intent) {
        super.onIntentEvent(intent);
        // A missing or null "type" falls back to LOGIN, so such a check ends in LoginFlow rather
        // than in a returned result.
        type = (Type) intent.getSerializableExtra("type");
        if (type == null) {
            type = Type.LOGIN;
        }
        phone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_verify_code);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView phoneText = findViewById(R.id.tv_verify_code_phone);
        // Without an area code only the number is shown; with one it reads as a plus, the code, a
        // space and the number.
        phoneText.setText(TextUtils.isEmpty(areaCode) ? phone : "+" + areaCode + " " + phone);
        codeEdit = findViewById(R.id.et_verify_code);
        resendText = findViewById(R.id.tv_verify_code_resend);
        resendText.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_verify_code_submit).setOnClickListener(v -> checkCode());
    }

    /**
     * The label is disabled before the request and enabled again only by a failure or by the end
     * of the countdown, so taps cannot send a second SMS while one is pending or counting down.
     */
    private void sendCode() {
        resendText.setEnabled(false);
        HttpRequestData.sendSMS(phone, areaCode, 1, type.dataType, null, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String data) {
                startResendCountdown();
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                resendText.setEnabled(true);
            }
        });
    }

    private void startResendCountdown() {
        // The label is captured before the first tick changes it. It is always the plain text,
        // because the label is disabled and unchanged whenever a new countdown can start.
        final CharSequence label = resendText.getText();
        resendTimer = new CountDownTimer(RESEND_INTERVAL_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is shown in whole seconds, rounded down: with 42,500 ms left
                // the label reads as the captured text followed by " (42)".
                resendText.setText(label + " (" + (millisUntilFinished / 1000L) + ")");
            }

            @Override
            public void onFinish() {
                resendText.setText(label);
                resendText.setEnabled(true);
            }
        }.start();
    }

    /**
     * An empty or blank code only moves focus to the field, and no request is made.
     */
    private void checkCode() {
        final String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeEdit.requestFocus();
            return;
        }
        showProgressBar();
        HttpRequestData.checkPhone(phone, areaCode, code, type.dataType, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String responseCode, String data) {
                // For LOGIN the progress bar is left up and the screen neither sets a result nor
                // finishes here; what follows is up to LoginFlow.processLoginResult.
                if (type == Type.LOGIN) {
                    LoginFlow.INSTANCE.processLoginResult(FillVerifyCodeActivity.this, data);
                    return;
                }
                hideProgressBar();
                Intent result = new Intent();
                result.putExtra("verify_code", code);
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            @Override
            public void sendFailure(boolean state, String responseCode, String data, String errMsg) {
                // A failed check only hides the progress bar; the typed code stays in the field so
                // it can be corrected and submitted again.
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks from writing to the label of a destroyed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
