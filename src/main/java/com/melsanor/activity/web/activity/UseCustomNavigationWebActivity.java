/*
 * Custom navigation web screen. Its builder passes the target id as the targetId extra, and the
 * activity folds it into the url extra before the base screen reads it.
 */
package com.melsanor.activity.web.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Web page opened from a custom navigation entry; the entry's target id is handed to the page as
 * the {@code target_id} query parameter.
 */
public class UseCustomNavigationWebActivity extends UmuWebActivity {

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        // The url is rewritten before super runs, because super reads the url extra into the
        // page's parameters.
        String targetId = intent.getStringExtra("targetId");
        String url = intent.getStringExtra("url");
        // Skipped when either value is empty or the url already has target_id, so a repeat does
        // not add it twice; for example, /page with id 7 becomes /page?target_id=7.
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(url)
                && Uri.parse(url).getQueryParameter("target_id") == null) {
            intent.putExtra("url", Uri.parse(url).buildUpon()
                    .appendQueryParameter("target_id", targetId).build().toString());
        }
        super.onIntentEvent(intent);
    }

    public static class CustomNavigationBuilder extends UmuWebActivity.Builder {
        private String targetId;

        public CustomNavigationBuilder(Context context, String url) {
            super(context, url);
        }

        public CustomNavigationBuilder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        @Override
        protected void onPrepareIntent(Intent intent) {
            intent.putExtra("targetId", targetId);
        }

        @Override
        protected Class getActivityClass() {
            return UseCustomNavigationWebActivity.class;
        }
    }
}
