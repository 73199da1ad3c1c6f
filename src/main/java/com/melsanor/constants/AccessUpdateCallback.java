package com.melsanor.constants;

import com.library.base.BaseActivity;

import app.net.JsonResponseCallback;

import app.callbacks.ResultCallback;

/**
 * Ends the access update started by the confirm button. onEnd always reports success, even when
 * the request fails.
 */
class AccessUpdateCallback extends JsonResponseCallback {
        final ResultCallback callback;
        final BaseActivity activity;

        AccessUpdateCallback(BaseActivity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onEnd() {
            this.activity.hideProgressBar();
            // Reported regardless of the server's answer, because sendSuccess and sendFailure are
            // empty.
            this.callback.onSuccess();
        }

        @Override
        public void onStart() {
            this.activity.showProgressBar();
        }

        @Override
        public void sendSuccess( boolean z, String str, String json) {
        }

        @Override
        public void sendFailure( boolean z, String str, String str2, String str3) {
        }
    }
