/*
 * Receives one worker's result for a commit started by loadItem's update pass. A success adds a
 * ready entry to the list that every worker of that pass shares. A failure goes to
 * markCommitFailed.
 */
package app.config;

import app.bridge.DataSource2;
import app.bridge.ResultCallback;

import com.melsanor.support.media.UMULog;

import java.util.List;

class CommitCallback implements ResultCallback {
    final ConfigDataHandler handler;
    final List statuses;
    final String commitId;
    final DataSource2.DataSourceListener listener;

    CommitCallback(ConfigDataHandler handler, List statuses, String commitId, DataSource2.DataSourceListener listener) {
        this.handler = handler;
        this.statuses = statuses;
        this.commitId = commitId;
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        UMULog.d("ConfigDataHandler", "commit onFailure");
        handler.markCommitFailed(statuses);
    }

    @Override
    public void onSuccess() {
        UMULog.d("ConfigDataHandler", "commit onSuccess");
        statuses.add("status_ready");
        // workers.size() is the expected count, so the MergeCallback fires only on the success
        // report that completes the set.
        handler.notifyStatus(statuses, handler.workers.size(), new MergeCallback(this));
    }
}
