/*
 * Ends a commit pass once every worker has reported. With no failure recorded, it calls
 * handleResult with the commit id and the worker that completed the set; otherwise it runs
 * rollbackCommit.
 */
package app.config;

import app.callbacks.ResultCallback;

import com.melsanor.support.media.UMULog;

class MergeCallback implements ResultCallback {
    final CommitCallback commitCallback;

    MergeCallback(CommitCallback callback) {
        this.commitCallback = callback;
    }

    @Override
    public void onFailure() {
        UMULog.d("ConfigDataHandler", "mergeOnFailure");
        commitCallback.handler.rollbackCommit();
    }

    @Override
    public void onSuccess() {
        commitCallback.handler.handleResult(commitCallback.commitId, commitCallback.listener);
    }
}
