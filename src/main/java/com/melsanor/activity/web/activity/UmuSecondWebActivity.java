package com.melsanor.activity.web.activity;

import android.content.Context;

/**
 * A second web page screen, so that a page can open another page as a separate screen on top of
 * itself (the first one is declared with its own launch mode).
 */
public class UmuSecondWebActivity extends UmuWebActivity {

    public static class UmuSecondWebBuilder extends UmuWebActivity.Builder {
        public UmuSecondWebBuilder(Context context, String url) {
            super(context, url);
        }

        @Override
        protected Class getActivityClass() {
            return UmuSecondWebActivity.class;
        }
    }

    /**
     * Hides the inherited builder name, so that {@code UmuSecondWebActivity.Builder} starts this
     * screen.
     */
    public static class Builder extends UmuSecondWebBuilder {
        public Builder(Context context, String url) {
            super(context, url);
        }
    }
}
