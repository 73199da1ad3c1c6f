/*
 * Handles the reply to the start request that fetchStartInfo makes for one LivePresenter, logging
 * each non-null reply remotely before acting on live_status. ONGOING closes the screen with a
 * toast. Any other status goes on to read the push stream, after PAUSED or FAILED first run
 * startLive. Only a non-empty stream marks the presenter ready and fills resourceId and the
 * status, channel and user of the config. A failure with a message offers either closing the
 * screen or retrying the request.
 */
package com.melsanor.activity.live.live;

import android.text.TextUtils;

import com.library.base.R;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.PublishBean;
import com.melsanor.bean.ResourceStreamBean;

import java.util.List;

import app.dialog3.DialogHelper;
import app.logging2.LogEntry;
import app.logging2.RemoteLogger;
import app.resource.LanguageResources;

import mvp.ApiCallbackHelper;
import callback.DataCallback;

class StartLiveCallback implements DataCallback<LiveStartBean> {
    final LivePresenter presenter;

    StartLiveCallback(LivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(LiveStartBean data) {
        if (presenter.view == null || data == null) {
            return;
        }

        String msg = "Live log, start, http success, " + presenter.config.getLogString() + ", data = " + JsonUtil.object2Json(data);
        RemoteLogger.uploadKibanaLog(new LogEntry.Builder().setMessage(msg).setLevel("info").build());

        String liveStatus = data.live_status;
        // PAUSED and FAILED do not return, so the stream fields below are still applied for them.
        if ("PAUSED".equals(liveStatus) || "FAILED".equals(liveStatus)) {
            presenter.startLive();

        } else if ("ONGOING".equals(liveStatus)) {
            ApiCallbackHelper.finish(presenter.view);
            if (presenter.view.getActivity() != null) {
                ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.live_start_already));
            }
            return;
        }

        // A missing stream, a missing publish or an empty push stream ends here without changing
        // the presenter.
        ResourceStreamBean streamBean = data.live_stream;
        if (streamBean == null) {
            return;
        }

        PublishBean publish = streamBean.publish;
        if (publish == null) {
            return;
        }

        String channelName = publish.push_stream;
        if (TextUtils.isEmpty(channelName)) {
            return;
        }

        presenter.streamReady = true;
        presenter.resourceId = data.resource_id;

        // 直播已经开始，直接启动
        presenter.config.liveStatus = "ONGOING";
        presenter.config.channelName = channelName;
        List<Integer> presenters = publish.presenter_id_list;
        // The first presenter id becomes the user, or 0 when the list is null or empty.
        presenter.config.userId = presenters == null || presenters.isEmpty() ? 0 : presenters.get(0);

        presenter.bindChannel();
        presenter.view.showEmptyState();
    }

    @Override
    public void failure(String errorCode, String message) {
        if (presenter.view == null || presenter.view.getActivity() == null) {
            return;
        }
        // With no message no dialog is shown, and the screen stays as it is.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        StartLiveCallback self = this;
        DialogHelper.showCancelableDialog(presenter.view.getActivity(), null, message,
                LanguageResources.getString(R.string.Cancel),
                LanguageResources.getString(R.string.try_again), false,
                (dialog, id) -> ApiCallbackHelper.finish(self.presenter.view),
                (dialog, which) -> {
                    self.presenter.fetchStartInfo();
                });
    }

    @Override
    public void end() {

    }
}
