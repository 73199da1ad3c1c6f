package com.melsanor.activity.expand.set.expand;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.home.profile.SimpleEditActivity;

import org.greenrobot.eventbus.EventBus;

import app.holder.StringHolderM;

/**
 * Edits a short text such as the label of an answer; the new text is posted as a
 * {@link StringHolderM} for the editor that is waiting for it, and also returned under "content".
 */
public class ContentUpdateActivity extends SimpleEditActivity {

    @Override
    protected void onSubmit(String content) {
        EventBus.getDefault().post(new StringHolderM(content));
        super.onSubmit(content);
    }

    public static class IntentBuilder {
        private final Activity activity;
        private final Intent intent;

        public IntentBuilder(Activity activity, String title) {
            this.activity = activity;
            this.intent = new Intent(activity, ContentUpdateActivity.class);
            intent.putExtra("title", title);
        }

        public IntentBuilder setContent(String content) {
            intent.putExtra("content", content);
            return this;
        }

        public IntentBuilder setTitleHint(String hint) {
            intent.putExtra("hint", hint);
            return this;
        }

        public void startForResult(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
