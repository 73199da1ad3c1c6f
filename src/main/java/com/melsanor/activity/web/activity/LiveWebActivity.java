/*
 * Web screen for pages opened from a live room. Its builder writes a title bar flag and an
 * orientation extra on top of the base extras. The activity reads that orientation from the
 * intent, requests it after creation, and reports itself orientation-locked while one is set.
 */
package com.melsanor.activity.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web page opened from a live room: it keeps the room's orientation ("orientation", an
 * ActivityInfo screen orientation) and may hide its title bar.
 */
public class LiveWebActivity extends UmuWebActivity {
    /**
     * Unspecified means no orientation was given: nothing is requested, and the lock falls back to
     * the parent's answer.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        // Reset from each intent this method handles; a missing extra puts it back to unspecified.
        orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onIntentEvent(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Left at the default, the screen keeps whatever orientation it already had.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
    }

    @Override
    protected boolean isOrientationLocked() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || super.isOrientationLocked();
    }

    public static class LiveWebBuilder extends UmuWebActivity.Builder {
        private boolean toolbarVisible = true;
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public LiveWebBuilder(Context context, String url) {
            super(context, url);
        }

        @Override
        public LiveWebBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public LiveWebBuilder setToolbarVisible(boolean toolbarVisible) {
            this.toolbarVisible = toolbarVisible;
            return this;
        }

        public LiveWebBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        protected Class getActivityClass() {
            return LiveWebActivity.class;
        }

        @Override
        protected void onPrepareIntent(Intent intent) {
            intent.putExtra("isShowTitle", toolbarVisible);
            // Always written, even as the unspecified default, so a subclass hook that runs after
            // this one can tell whether the caller chose an orientation.
            intent.putExtra("orientation", orientation);
        }
    }
}
