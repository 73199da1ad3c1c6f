package app.meeting2;

import com.melsanor.activity.session.tiny.edit.api.MeetingStatusInfo;

import http.GetRequest;
import http.Query2;

import reactive.ResponseStream;

/**
 * Declares the meeting detail lookup as a GET on "meeting/info", with the session id sent as the
 * "session_id" query parameter.
 */
public interface MeetingInfoApi {

    //获取房间详情
    @GetRequest(value = "meeting/info")
    ResponseStream<MeetingStatusInfo> getMeetingInfo(@Query2("session_id") String sessionId);

}
