/*
 * Asynchronous requests for one live room, most keyed by the element id and each reporting through
 * a DataCallback: its content libraries, starting the live, saving its clarity, the teacher and
 * student summaries, and stopping it by resource id. Being Destroyable, it also takes an onDestroy
 * call from whoever holds it.
 */
package com.melsanor.activity.live.live;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.bean.LiveSummary;
import com.melsanor.support.framework.Destroyable;

import java.util.ArrayList;

import callback.DataCallback;

/**
 * The requests of the live room.
 */
public interface LiveApi extends Destroyable {

    void getLiveLibs(String elementId, DataCallback<ArrayList<LiveLib>> callback);

    void requestStartLive(String elementId, DataCallback<LiveStartBean> callback);

    /** Stores the stream's picture size as the live's clarity. */
    void updateSettings(int width, int height, int sampleRate, String elementId, DataCallback<ElementBean> callback);

    void getSummary(String elementId, DataCallback<LiveSummary> callback);

    void getStudentSummary(String eid, String elementId, DataCallback<LiveStudentSummary> callback);

    void stopLive(String resourceId, DataCallback<String> callback);
}
