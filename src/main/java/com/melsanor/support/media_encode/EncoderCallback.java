/*
 * Receives encoder events: segment start, end and save with a RecordInfo, per-track start and
 * progress, time updates, and the overall finish.
 */
package com.melsanor.support.media_encode;

public interface EncoderCallback {


    void onSegmentStart(RecordInfo info);

    /**
     * 切片录制完成
     */
    void onSegmentEnd(RecordInfo info);

    void onTrackStart(MediaType type);

    void onSegmentSaved(RecordInfo info);

    void onEncodeFinished();

    void onTrackProgress(MediaType type, long time);

    void onTimeUpdate(long time);

}
