/*
 * Composes and sends a reminder message for a course. onIntentEvent reads the course id, the title
 * and the number of learners still to remind. initView shows a count sentence chosen by that
 * number and prefills an editable message with the title. send trims the text, skips empty input,
 * and posts it through HttpRequestData.publishNotification, showing a progress bar while the
 * request runs. Success toasts and closes the screen; failure toasts the server message and keeps
 * the screen open for another try.
 */
package com.melsanor.activity.course.remind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;

import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * 全员提醒: a notice to the course's learners who have not finished ("remind_count" of them),
 * sent as the course notification (group/publishNotification).
 */
public class SendRemindActivity extends BaseActivity {

    private String groupId;
    private String groupTitle;
    private int remindCount;
    private EditText contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_remind);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        groupTitle = intent.getStringExtra("group_title");
        remindCount = intent.getIntExtra("remind_count", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.all_remind));
        TextView countView = findViewById(R.id.tv_remind_count);
        // Three strings cover the count. 0 and 1 get fixed texts; any other value, for example 5,
        // is formatted into course_remind_finish_other.
        if (remindCount == 0) {
            countView.setText(LanguageResources.getString(R.string.course_remind_finish_zero));
        } else if (remindCount == 1) {
            countView.setText(LanguageResources.getString(R.string.course_remind_finish_one));
        } else {
            countView.setText(LanguageResources.getFormattedString(R.string.course_remind_finish_other, remindCount));
        }
        contentView = findViewById(R.id.et_remind_content);
        // A null title is replaced by an empty string so the format never receives null.
        contentView.setText(LanguageResources.getFormattedString(R.string.send_remind_default, groupTitle == null ? "" : groupTitle));
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        String content = contentView.getText().toString().trim();
        // Text that is whitespace only trims to empty, and the tap then does nothing and shows no
        // message.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        HttpRequestData.publishNotification(groupId, content, new JsonResponseCallback() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            // The empty body overrides the base callback's own error handling, so errors reach the
            // user only through sendFailure.
            @Override
            protected void onToast(int errcode, String errmsg) {
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }

            @Override
            public void sendSuccess(boolean isFromCache, String msg, String data) {
                ToastUtil.showText(LanguageResources.getString(R.string.send_remind_sent));
                // Closing happens only on success; a failed send leaves the typed text in place.
                finish();
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                ToastUtil.showText(errMsg);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
