/*
 * Recording events for the UI (start, duration change, finish and reset), each annotated to run on
 * the UI thread.
 */
package com.melsanor.support.media_encode;

import androidx.annotation.UiThread;

public interface UiRecordCallback {

    @UiThread
    void onRecordStart(RecordInfo info);

    @UiThread
    void onDurationChanged(long duration);

    @UiThread
    void onRecordFinish(RecordInfo info);

    @UiThread
    void onRecordReset();

}
