/*
 * Loads the last contact form sent for the given source into six text fields. On Submit it checks
 * and posts the edited form, and closes the screen once the server accepts it. The source value is
 * both the key for fetching the earlier form and the send_type of the new one, so onIntentEvent
 * must set it before the fetch in onCreate runs.
 */
package com.melsanor.activity.home.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ContactUploadInfo;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 联系升级: the contact form for an account upgrade. The last form sent ("source" = send_type) is
 * filled in; Submit sends it (account/upgradecontact).
 */
public class ContactUpgradeActivity extends BaseActivity {

    /**
     * Defaults to 0 when the intent has no "source" extra.
     */
    private int source;
    private EditText nameView, companyView, positionView, mobileView, emailView, descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_upgrade);
        // A failed fetch leaves the fields empty, and a null result changes nothing. The callback
        // writes into the views, so initView must already have bound them.
        HttpRequestData.getLastContact(this, source, new NetworkCallback<ContactUploadInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean result, ContactUploadInfo info) {
                if (info != null) {
                    nameView.setText(info.real_name);
                    companyView.setText(info.company_name);
                    positionView.setText(info.position);
                    mobileView.setText(info.mobile);
                    emailView.setText(info.email);
                    descView.setText(info.desc);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        source = intent.getIntExtra("source", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.contact_upgrade));
        nameView = findViewById(R.id.et_real_name);
        companyView = findViewById(R.id.et_company_name);
        positionView = findViewById(R.id.et_position);
        mobileView = findViewById(R.id.et_mobile);
        emailView = findViewById(R.id.et_email);
        descView = findViewById(R.id.et_desc);
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Every field is trimmed before the check, so input made only of spaces counts as empty.
     */
    private void submit() {
        ContactUploadInfo info = new ContactUploadInfo();
        info.send_type = source;
        info.real_name = nameView.getText().toString().trim();
        info.company_name = companyView.getText().toString().trim();
        info.position = positionView.getText().toString().trim();
        info.mobile = mobileView.getText().toString().trim();
        info.email = emailView.getText().toString().trim();
        info.desc = descView.getText().toString().trim();
        // Needs a name plus at least one way to reach the user. For example, a name with only an
        // email passes. A name with both mobile and email blank shows the required toast, and
        // nothing is sent.
        if (TextUtils.isEmpty(info.real_name) || (TextUtils.isEmpty(info.mobile) && TextUtils.isEmpty(info.email))) {
            ToastUtil.showText(LanguageResources.getString(R.string.contact_upgrade_required));
            return;
        }
        HttpRequestData.upgradeContact(this, info, new NetworkCallback<String>() {
            @Override
            public void onStart() {
                // Paired with hideProgressBar in onFinish below.
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean result, String data) {
                ToastUtil.showText(LanguageResources.getString(R.string.contact_upgrade_sent));
                // The screen closes only after the server accepts the form. On failure it stays
                // open with the typed values, so the user can send again.
                finish();
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showText(message);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
