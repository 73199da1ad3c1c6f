package com.melsanor.constants;

import com.library.base.BaseActivity;

import app.net.JsonResponseCallback;

import app.callbacks.ResultCallback;

/**
 * Ends the revoke flow. onEnd hides the progress bar and reports onSuccess only when the request
 * did not fail.
 */
class AssignmentRevokeCallback extends JsonResponseCallback {
        final ResultCallback callback;
        final BaseActivity activity;
        private boolean failed;

        AssignmentRevokeCallback(BaseActivity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onEnd() {
            this.activity.hideProgressBar();
            // Skipped after a failure, so a failed revoke is not reported as done.
            if (!this.failed) {
                this.callback.onSuccess();
            }
        }

        @Override
        public void onStart() {
            this.activity.showProgressBar();
        }

        @Override
        public void sendFailure( boolean state, String code, String data, String errMsg) {
            this.failed = true;
        }

        @Override
        public void sendSuccess( boolean state, String code, String json) {
        }
    }
