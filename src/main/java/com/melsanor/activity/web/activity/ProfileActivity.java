/*
 * Profile home page screen with no behaviour of its own beyond the base web screen; its builder
 * only points start() at this class.
 */
package com.melsanor.activity.web.activity;

import android.content.Context;

/**
 * A user's profile home page.
 */
public class ProfileActivity extends UmuWebActivity {

    public static class ProfileBuilder extends UmuWebActivity.Builder {
        public ProfileBuilder(Context context, String url) {
            super(context, url);
        }

        @Override
        protected Class getActivityClass() {
            return ProfileActivity.class;
        }
    }
}
