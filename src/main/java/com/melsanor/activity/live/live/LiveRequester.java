/*
 * Implements LiveApi by filling one request body per call, sending it through ApiAgent, and giving
 * the callback a value that is picked only once the request succeeds. The shared request helper
 * adapts ApiAgent's callback to DataCallback: success evaluates the supplier, failure passes on
 * the code and message, and end is forwarded. Nothing is held between calls, so onDestroy has
 * nothing to release.
 */
package com.melsanor.activity.live.live;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.bean.LiveSummary;
import com.melsanor.constants.Enums;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiLiveLibGet;
import com.melsanor.http.api.body.ApiLiveStart;
import com.melsanor.http.api.body.ApiLiveStop;
import com.melsanor.http.api.body.ApiLiveStudentSummary;
import com.melsanor.http.api.body.ApiLiveSummary;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.function.Supplier;

import callback.DataCallback;

/**
 * LiveApi over the live endpoints; each result is the request body's own parsed field.
 */
public class LiveRequester implements LiveApi {

    @Override
    public void onDestroy() {
    }

    @Override
    public void getLiveLibs(String elementId, DataCallback<ArrayList<LiveLib>> callback) {
        ApiLiveLibGet api = new ApiLiveLibGet();
        api.elementId = elementId;
        // The supplier reads api.liveLibs at success time, after the response has been parsed into
        // the body, not when the request is built.
        request(api.buildApiObj(), () -> api.liveLibs, callback);
    }

    @Override
    public void requestStartLive(String elementId, DataCallback<LiveStartBean> callback) {
        ApiLiveStart api = new ApiLiveStart();
        api.elementId = elementId;
        request(api.buildApiObj(), () -> api.liveStart, callback);
    }

    /**
     * The picture height picks the clarity (up to 360, 480, above); saved in the live's setup.
     */
    @Override
    public void updateSettings(int width, int height, int sampleRate, String elementId, DataCallback<ElementBean> callback) {
        // The short side picks the clarity, so the same stream gets one profile in either
        // orientation. 640x360 or 360x640 gives 360 and P360, 854x480 gives P480, and 1280x720
        // gives P720.
        int shortSide = Math.min(width, height);
        Enums.LiveProfile profile = shortSide <= 360 ? Enums.LiveProfile.P360
                : shortSide <= 480 ? Enums.LiveProfile.P480 : Enums.LiveProfile.P720;
        ElementBean element = new ElementBean();
        element.elementId = elementId;
        ApiElementSetupSave api = new ApiElementSetupSave();
        api.setElement(element);
        api.parent_type = "4";
        api.elementSetup = new ElementSetupBean();
        api.elementSetup.live_clarity = String.valueOf(profile.type);
        // On success the callback receives this locally built element, which holds only elementId,
        // not data parsed from the reply.
        request(api.buildApiObj(), () -> element, callback);
    }

    @Override
    public void getSummary(String elementId, DataCallback<LiveSummary> callback) {
        ApiLiveSummary api = new ApiLiveSummary();
        api.elementId = elementId;
        request(api.buildApiObj(), () -> api.summary, callback);
    }

    @Override
    public void getStudentSummary(String eid, String elementId, DataCallback<LiveStudentSummary> callback) {
        ApiLiveStudentSummary api = new ApiLiveStudentSummary();
        api.elementId = elementId;
        request(api.buildApiObj(), () -> api.summary, callback);
    }

    @Override
    public void stopLive(String resourceId, DataCallback<String> callback) {
        ApiLiveStop api = new ApiLiveStop();
        api.resource_id = resourceId;
        // The result is the resourceId passed in, echoed back once the stop succeeds.
        request(api.buildApiObj(), () -> resourceId, callback);
    }

    /**
     * Generic bridge from ApiAgent to DataCallback. The result supplier runs only in success, so a
     * failed request never reads fields the response did not fill. failure passes on the code and
     * message and drops the raw response text.
     */
    private static <T> void request(ApiObj apiObj, Supplier<T> result, DataCallback<T> callback) {
        ApiAgent.request(apiObj, new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj obj) {
                callback.success(result.get());
            }

            @Override
            public void failure(String code, String message, String response) {
                callback.failure(code, message);
            }

            @Override
            public void end() {
                callback.end();
            }
        });
    }
}
