/*
 * Shares one MP4 MediaMuxer between encoders, with every muxer call made under the wrapper's
 * monitor. init opens the file; each encoder then adds its track, calls prepare, writes samples
 * and finally calls release. With setRefCounted(true), two tracks are expected: the second prepare
 * starts the muxer and wakes the first, and the last release stops and frees it. Otherwise the
 * first prepare starts the muxer and any release frees it. Samples written before the muxer starts
 * are dropped.
 */
package com.melsanor.support.media_encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import com.melsanor.support.media.UMULog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MuxerWrapper {
    private MediaMuxer muxer = null;
    private boolean refCounted = false;
    /**
     * Counts prepared tracks; prepare caps it at 2 and release floors it at 0.
     */
    private volatile int refCount = 0;
    private volatile boolean started = false; // whether the muxer is started
    /**
     * Last timestamp written in ref-counted mode, shared by both tracks; 0 means nothing has been
     * written yet.
     */
    private volatile long lastPtsUs = 0;

    public synchronized int addTrack(MediaFormat mediaFormat) {
        if (muxer != null) {
            int trackIndex = muxer.addTrack(mediaFormat);
            UMULog.e("MediaWrapper", "addTrack : " + trackIndex);
            return trackIndex;
        }
        // Integer.MAX_VALUE signals that no muxer is open, for example after init failed.
        return Integer.MAX_VALUE;
    }

    public synchronized void init(String outputPath) {
        try {
            UMULog.e("MediaWrapper", "initMediaWrapper : " + outputPath);
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            // On IOException the muxer stays null, so later calls do nothing with it.
            e.printStackTrace();
        }

    }

    public void prepare() {
        synchronized (this) {
            if (refCounted) {
                // The first caller raises refCount to 1 and waits below; the second raises it to
                // 2, starts the muxer and calls notifyAll.
                refCount = Math.min(refCount + 1, 2);
                UMULog.e("MediaWrapper", "prepare : " + refCount);
                if (refCount >= 2 && !started) {
                    if (muxer != null) {
                        muxer.start();
                        started = true;
                        UMULog.e("MediaWrapper", "prepare start");
                        notifyAll();
                    }
                }
                // Each caller waits until the second track starts the muxer, or until there is no
                // muxer (init failed, or the other track released it).
                while (!started && muxer != null) {
                    try {
                        UMULog.e("MediaWrapper", "WaitLock : " + Thread.currentThread().getName());
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop goes back to waiting.
                        e.printStackTrace();
                    }
                }
            } else {
                if (!started) {

                    if (muxer != null) {
                        muxer.start();
                        started = true;
                    }
                }
            }
        }
    }

    public synchronized void release() {
        if (refCounted) {
            // The first of two releases brings refCount to 1 and keeps the file open; the second
            // brings it to 0 and stops the muxer.
            refCount = Math.max(refCount - 1, 0);
            UMULog.e("MediaWrapper", "release : " + refCount);
            if (refCount <= 0) {
                if (muxer != null) {
                    if (started) {
                        started = false;
                        try {
                            // A stop failure is logged, and release still runs afterward.
                            muxer.stop();
                        } catch (Exception e) {
                            UMULog.e("MediaWrapper", "mix muxer stop exception : " + e.toString());
                        }
                    }
                    muxer.release();
                    UMULog.e("MediaWrapper", "release");
                }
                muxer = null;
                // A track still waiting in prepare goes on without the muxer.
                notifyAll();
            }
        } else {
            if (muxer != null) {
                if (started) {
                    started = false;
                    try {
                        muxer.stop();
                    } catch (Exception e) {
                        UMULog.e("MediaWrapper", "single muxer stop exception : " + e.toString());
                    }
                }
                muxer.release();
                UMULog.e("MediaWrapper", "release");
            }
            muxer = null;
        }

    }

    public void setRefCounted(boolean refCounted) {
        this.refCounted = refCounted;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (!started)
            return;

        if (refCounted) {
            if (muxer != null) {
                // Timestamps are replaced with the monotonic clock in microseconds, so both tracks
                // share one time base. A time below the last one becomes last + 10000 us: last
                // 5,000,000 and now 4,990,000 gives 5,010,000.
                long time = SystemClock.elapsedRealtimeNanos() / 1000;
                if (lastPtsUs == 0) {
                    lastPtsUs = time;
                    UMULog.e("MediaWrapper", "First presentationTimeUs");
                }
                if (time < lastPtsUs) {
                    time = lastPtsUs + 10000;
                    UMULog.e("MediaWrapper", "Manual repair");
                }
                bufferInfo.presentationTimeUs = time;

                lastPtsUs = time;
                muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
            }
        } else {
            if (muxer != null) {
                muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
            }
        }
    }
}
