/*
 * Declares a meeting component contract covering setup from an Activity with a meeting code, join
 * and release operations, an end-text getter, and a listener for quit, end and timeout events.
 */
package com.melsanor.support.common.inter.router.serviceload;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface MeetingService {
    interface MeetingListener {
        void onQuit();
        void onEnded();
        void onTimeout();
    }

    void setListener(MeetingListener listener);

    void init(@NonNull Activity activity, boolean isLive, @Nullable String teacherId, @NonNull String meetingCode);

    String getMeetingEndString();

    void join();

    void release();
}
