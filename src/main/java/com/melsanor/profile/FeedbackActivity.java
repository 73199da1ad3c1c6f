package com.melsanor.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.TeacherBean;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * Sends the user's feedback text, with an optional contact, through HttpRequestData.httpAddFeedback.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_feedback);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.Feedback));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        contentEdit = findViewById(R.id.et_feedback_content);
        contentEdit.setHint(LanguageResources.getString(R.string.feedback_content_hint));
        contactEdit = findViewById(R.id.et_feedback_contact);
        contactEdit.setHint(LanguageResources.getString(R.string.feedback_contact_hint));
        Button submit = findViewById(R.id.btn_feedback_submit);
        submit.setText(LanguageResources.getString(R.string.Submit));
        // Nothing to send until some feedback text is typed.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submit.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String contact = contactEdit.getText().toString().trim();
        // phone_status tells the server whether a contact was left.
        HttpRequestData.httpAddFeedback(this, contact, contentEdit.getText().toString().trim(),
                !TextUtils.isEmpty(contact), new NetworkCallback<TeacherBean>() {
                    @Override
                    public void onStart() {
                        showProgressBar();
                    }

                    @Override
                    public void onSuccess(boolean result, TeacherBean teacherBean) {
                        ToastUtil.showText(LanguageResources.getString(R.string.feedback_submit_success));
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
}
