/*
 * Opens the participation web page of a live library item as a live web screen. setLiveLib copies
 * the item's title into the base builder and setLiveConfig keeps the room config. When the intent
 * is prepared, the room's orientation is filled in only where the caller gave none.
 */
package com.melsanor.activity.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.bean.LiveLib;

/**
 * The participation page (share url) of a live library item, titled with the item and kept in the
 * live room's orientation (the one given, else the room's own).
 */
public class LiveElementParticipateWebActivity extends LiveWebActivity {

    public static class LiveElementParticipateWebBuilder extends LiveWebActivity.LiveWebBuilder {
        /**
         * Optional; while null, the orientation extra stays whatever the parent builder wrote.
         */
        private LiveConfig liveConfig;

        public LiveElementParticipateWebBuilder(Context context, String url) {
            super(context, url);
        }

        public LiveElementParticipateWebBuilder setLiveConfig(LiveConfig liveConfig) {
            this.liveConfig = liveConfig;
            return this;
        }

        public LiveElementParticipateWebBuilder setLiveLib(LiveLib liveLib) {
            if (liveLib != null) {
                setTitle(liveLib.title);
            }
            return this;
        }

        @Override
        protected Class getActivityClass() {
            return LiveElementParticipateWebActivity.class;
        }

        @Override
        protected void onPrepareIntent(Intent intent) {
            super.onPrepareIntent(intent);
            // Runs after the parent has written its orientation, so an explicit
            // setOrientation(landscape) wins and only the unspecified default is replaced by the
            // room's.
            if (liveConfig != null && intent.getIntExtra("orientation",
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                intent.putExtra("orientation", liveConfig.getOrientation());
            }
        }
    }
}
