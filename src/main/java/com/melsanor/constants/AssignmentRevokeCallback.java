package com.melsanor.constants;

import com.library.base.BaseActivity;

import app.net.JsonResponseCallback;

import app.callbacks.ResultCallback;

/**
 * Ends the revoke flow. onEnd hides the progress bar and reports onSuccess whether the request
 * succeeded or failed, since both outcome methods are empty.
 */
class AssignmentRevokeCallback extends JsonResponseCallback {
        final ResultCallback callback;
        final BaseActivity activity;

        AssignmentRevokeCallback(BaseActivity activity, ResultCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onEnd() {
            this.activity.hideProgressBar();
            // Runs even after a failure, so the caller cannot tell the two apart.
            this.callback.onSuccess();
        }

        @Override
        public void onStart() {
            this.activity.showProgressBar();
        }

        @Override
        public void sendFailure( boolean z, String str, String str2, String str3) {
        }

        @Override
        public void sendSuccess( boolean z, String str, String json) {
        }
    }
