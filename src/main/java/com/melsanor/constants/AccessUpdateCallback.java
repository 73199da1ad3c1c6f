package com.melsanor.constants;

import com.library.base.BaseActivity;

import app.net.JsonResponseCallback;

import app.callbacks.ResultCallback;

/**
 * Ends the access update started by the confirm button. onEnd reports success only when the
 * request did not fail, and failure otherwise.
 */
class AccessUpdateCallback extends JsonResponseCallback {
        final ResultCallback callback;
        final BaseActivity activity;
        boolean failed;

        AccessUpdateCallback(BaseActivity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onEnd() {
            this.activity.hideProgressBar();
            // A failure reported through sendFailure ends as onFailure, as a cancel does.
            if (this.failed) {
                this.callback.onFailure();
            } else {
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
