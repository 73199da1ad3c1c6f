/*
 * Asks the user for a real name and sends it to the server in one request. onCreate reads the
 * sign-up step, account and phone from the intent, and initView shows the account, or the phone
 * when the account is empty. submit puts the name and those three values into a map for
 * HttpRequestData.perfect. A success passes the returned data to LoginFlow as a login result.
 */
package com.melsanor.activity.login.perfect;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;

import java.util.HashMap;

import app.login.LoginFlow;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * After sign-up or a first sign-in with an incomplete profile: asks for the real name and sends it
 * with the sign-up step; the answer signs the user in as a complete account.
 */
public class PerfectBaseInfoActivity extends BaseActivity {
    private int perfectBaseType;
    private String account;
    private String phone;
    private EditText nameEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing and is sent unchanged as "step".
        perfectBaseType = getIntent().getIntExtra("request_perfect_base_type", -1);
        account = getIntent().getStringExtra("request_account");
        phone = getIntent().getStringExtra("request_phone");
        setContentView(R.layout.activity_perfect_base_info);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_perfect_info);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.realname));
        }
        TextView accountText = findViewById(R.id.tv_perfect_account);
        // The phone is shown when no account was passed.
        accountText.setText(TextUtils.isEmpty(account) ? phone : account);
        nameEdit = findViewById(R.id.et_perfect_name);
        nameEdit.setHint(LanguageResources.getString(R.string.realname_hint));
        findViewById(R.id.tv_perfect_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        // An empty name only moves focus back to the field, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            nameEdit.requestFocus();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_name", name);
        map.put("step", perfectBaseType);
        // The account and phone may be null; a HashMap keeps null values, so both keys are always
        // present in the request map.
        map.put("account", account);
        map.put("phone", phone);
        showProgressBar();
        HttpRequestData.perfect(map, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String data) {
                LoginFlow.INSTANCE.processLoginResult(PerfectBaseInfoActivity.this, data);
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                // A failure only hides the progress bar, so the user can edit the name and submit
                // again.
                hideProgressBar();
            }
        });
    }
}
