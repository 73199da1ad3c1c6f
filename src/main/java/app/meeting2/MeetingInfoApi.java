/*
 * Retrofit interface: a GET to meeting/info with the session_id query returns the meeting status
 * as a Flowable.
 */
package app.meeting2;

import com.melsanor.activity.session.tiny.edit.api.MeetingStatusInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

public interface MeetingInfoApi {

    //获取房间详情
    @GET(value = "meeting/info")
    Flowable<MeetingStatusInfo> getMeetingInfo(@Query("session_id") String sessionId);

}
