package com.melsanor.activity.live.live;

import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.bean.LiveSummary;

import java.util.ArrayList;

import mvp.BaseView;

/**
 * The live room as LivePresenter drives it.
 */
public interface LiveView extends BaseView {

    /** The stream is ready but was never started: ask whether to end the live. */
    void onLiveStop();

    /** The live has been marked started: refresh the room's state controls. */
    void refreshLiveState();

    void showLiveLibs(ArrayList<LiveLib> libs);

    /** started: the start info came back with a stream; bean: the element's extend data when it did not. */
    void showExtendResult(boolean started, ElementExtendBean bean);

    /** The stream is running: hide the pre-live overlay. */
    void showEmptyState();

    /** Join the stream channel as this presenter user. */
    void showTip(String channelName, int userId);

    /** Leave the stream channel. */
    void showErrorMessage(String channelName);

    void showSummary(LiveSummary summary);

    void showSummary(LiveStudentSummary summary);

    /** The settings are saved and the countdown begins: lock the set-up controls. */
    void onLiveEnd();

    /** One countdown tick (3, 2, 1). */
    void updateOnlineCount(int number);

    /** The countdown is over. */
    void showPermissionDenied();
}
