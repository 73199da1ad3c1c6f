package com.melsanor.constants;

import com.library.base.BaseActivity;

import app.net.JsonResponseCallback;

import app.callbacks.ResultCallback;

/**
 * Same shape as the group revoke callback, for sessions. Success is reported only when no failure was received.
 */
class SessionRevokeCallback extends JsonResponseCallback {
        final ResultCallback callback;
        final BaseActivity activity;
        private boolean failed;

        SessionRevokeCallback(BaseActivity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onEnd() {
            this.activity.hideProgressBar();
            // Fires on failure too; success is reported only if sendFailure was not received.
            if (!this.failed) {
                this.callback.onSuccess();
            }
        }

        @Override
        public void onStart() {
            this.activity.showProgressBar();
        }

        @Override
        public void sendSuccess( boolean state, String code, String json) {
        }

        @Override
        public void sendFailure( boolean state, String code, String data, String errMsg) {
            this.failed = true;
        }
    }
