/*
 * Saves one edited learner field to the server before the editor's own submit runs. onSubmit reads
 * the field name, learner id, request type, session id and user id from the launching intent and
 * sends a JSON object of the field and the text. Only on success does it post the change event and
 * pass the text to the base editor's submit; a failed request just hides the progress bar.
 * InfoEditBuilder fills the extras that onSubmit reads.
 */
package com.melsanor.activity.expand.set.info;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.home.profile.SimpleEditActivity;
import com.melsanor.http.HttpRequestData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.holder.StudentInfoChangeEvent;
import app.net.JsonResponseCallback;

/**
 * Edits one field of a learner's enrollment info (the key, e.g. "username") and saves it to the
 * server; once saved, a {@link StudentInfoChangeEvent} tells the screens showing the learner.
 */
public class StudentInfoEditActivity extends SimpleEditActivity {

    @Override
    protected void onSubmit(String content) {
        Intent intent = getIntent();
        // The field name comes from "requestKeyContent" and the learner id from "requestKeyId",
        // both set through InfoEditBuilder.
        String key = intent.getStringExtra("requestKeyContent");
        String studentId = intent.getStringExtra("requestKeyId");
        JSONObject info = new JSONObject();
        // Example: key "username" with the text "new name" gives the body {"username":"new name"};
        // if put throws, the exception is only printed and the request is still sent.
        try {
            info.put(key, content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressBar();
        // The student id, the enrollment's (type 9) or sign-in session's (type 6) id, the info
        // and, for a sign-in, the user id.
        HttpRequestData.updateStudentInfo(intent.getIntExtra("requestType", 9), studentId,
                intent.getStringExtra("sessionId"), info.toString(), intent.getStringExtra("userId"),
                new JsonResponseCallback() {
                    @Override
                    public void sendSuccess(boolean state, String code, String data) {
                        hideProgressBar();
                        // Posted before the base submit runs, while this screen is still open.
                        EventBus.getDefault().post(new StudentInfoChangeEvent(studentId, key, content));
                        returnContent(content);
                    }

                    @Override
                    public void sendFailure(boolean state, String code, String data, String errMsg) {
                        hideProgressBar();
                    }
                });
    }

    /**
     * Needed because super inside the anonymous callback would refer to the callback's own
     * supertype; this helper reaches SimpleEditActivity's onSubmit.
     */
    private void returnContent(String content) {
        super.onSubmit(content);
    }

    /**
     * Fluent builder: each setter stores one extra and returns the builder; an unset string extra
     * reads back as null in onSubmit, and an unset request type reads back as 9.
     */
    public static class InfoEditBuilder {
        private final Activity activity;
        private final Intent intent;

        public InfoEditBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, StudentInfoEditActivity.class);
        }

        public InfoEditBuilder setTitle(String title) {
            intent.putExtra("title", title);
            return this;
        }

        public InfoEditBuilder setContent(String content) {
            intent.putExtra("content", content);
            return this;
        }

        public InfoEditBuilder setRequestType(int requestType) {
            intent.putExtra("requestType", requestType);
            return this;
        }

        public InfoEditBuilder setUserId(String userId) {
            intent.putExtra("userId", userId);
            return this;
        }

        public InfoEditBuilder setSessionId(String sessionId) {
            intent.putExtra("sessionId", sessionId);
            return this;
        }

        public InfoEditBuilder setRequestKeyId(String requestKeyId) {
            intent.putExtra("requestKeyId", requestKeyId);
            return this;
        }

        public InfoEditBuilder setRequestKeyContent(String requestKeyContent) {
            intent.putExtra("requestKeyContent", requestKeyContent);
            return this;
        }

        /**
         * Uses startActivity, so the caller gets no activity result; it learns of the change
         * through the posted event.
         */
        public void start() {
            activity.startActivity(intent);
        }
    }
}
