/*
 * Fetches the status of the meeting whose id is given at construction and delivers it to the
 * caller's consumer. Each request's subscription is collected, so onDestroy cancels any request
 * still in flight.
 */
package app.meeting;

import androidx.annotation.NonNull;

import com.library.util.HostUtil;
import com.melsanor.activity.session.tiny.edit.api.MeetingStatusInfo;
import com.melsanor.support.framework.Destroyable;
import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.meeting2.MeetingInfoApi;
import app.net.ApiClient;
import app.net.NetworkRxHelper;

public class MeetingStatusModel implements Destroyable {

    /**
     * After onDestroy, RxJava's CompositeDisposable disposes anything added later immediately, so
     * a call made after destroy has its subscription cancelled at once.
     */
    private final CompositeDisposable disposables;
    private String meetingId;

    public MeetingStatusModel(String meetingId) {
        disposables = new CompositeDisposable();
        this.meetingId = meetingId;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    public void getMeetingStatus(@NonNull NoOpConsumer<MeetingStatusInfo> success) {
        MeetingInfoApi service = ApiClient.getInstance(HostUtil.HOST_API).createService(MeetingInfoApi.class);
        // Threading comes from applyDefaultSchedulers. Errors go to the FailureConsumer, and
        // success values go unchanged to the caller's consumer.
        disposables.add(NetworkRxHelper.applyDefaultSchedulers(service.getMeetingInfo(meetingId))
                .subscribe(success, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        UMULog.e("MeetingSessionModel", "getMeetingStatus : " + errorInfo.toString());
                        // Logs the error, then returns the superclass result so its default
                        // decision on handling the error still applies.
                        return super.onInterceptHandleException(errorInfo);
                    }
                }));
    }
}
