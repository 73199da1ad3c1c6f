/*
 * Plays a main WAV file through a streaming AudioTrack and can mix in a second WAV file as
 * background, with a start offset, optional looping, its own volume and a fade-in/fade-out curve.
 * Setup order matters: setMainPath sets the format and bytes per millisecond, which setBgmPath,
 * setBgmStart and setFadeParams use, and setVolume derives fade rates from the ranges
 * setFadeParams stored. play only creates the track; resume seeks both files from seekFrame and
 * starts a PlaybackThread that reads 40 ms chunks, mixes them and writes them. pause, seekTo,
 * resetPlayback and stop end that thread through decodeStopRequested, and the next resume or stop
 * joins it; natural end or an error is posted to the Handler, which resets and reports completion.
 */
package audioplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.library.util.FileUtils;
import com.medialib.audioeditc.AudioMain;

import app.audioplayer.plugin.DebugLog;
import uc.WavHeader;
import audio.mix.AudioMixer;
import audio.mix.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * 音频播放器
 */
public class AudioPlayer extends AudioPlayerBase {

    /**
     * The value is 0 after construction or stop, 1 when prepared but not playing, 2 while playing,
     * and 3 while paused.
     */
    private int state;
    private AudioTrack audioTrack;
    private RandomAccessFile mainFile;
    /**
     * setBgmPath swaps this field while the decode thread may be reading it, hence volatile.
     */
    private volatile RandomAccessFile bgmFile;

    private int sampleRate;
    private int channels;
    private int bitsPerSample;
    private int durationMs;

    private float volume = 1f;          // 主音频音量倍率
    private float targetVolume = 1f;    // 目标音量
    private float currentVolume = 1f;   // 当前音量（考虑淡入淡出）

    private volatile int bgmDurationMs;

    /**
     * These are per instance, so each player keeps the header size of its own files.
     */
    private int mainHeadSize;
    private int bgmHeadSize;

    /**
     * Stays zero until setSpeed stores a value; initAudioTrack reapplies a positive value to each
     * new track.
     */
    private float speed;
    private boolean skipHeader;
    /**
     * Truncated to an int. For example, 44100 Hz, 2 channels and 16 bits give 176.4, stored as
     * 176, and every millisecond-to-byte conversion then uses 176.
     */
    private volatile int bytesPerMs;
    /**
     * The background start in milliseconds on the main timeline; startBytes holds the same point
     * in main-data bytes.
     */
    private volatile int startFrame;
    private volatile long startBytes;

    /**
     * The millisecond position the next resume seeks to. Only seekTo and resetPlayback change it.
     */
    private volatile int seekFrame;

    private volatile boolean bgmAvailable;
    /**
     * The background data length in bytes, excluding the header when skipHeader was set before
     * setBgmPath. A value of 0 disables mixing.
     */
    private volatile long bgmLength;

    /**
     * The byte position in the main data reached by the last written chunk, counted from the data
     * start; the progress callback reads it.
     */
    private volatile long playedBytes;

    private ProgressListener progressListener;
    private PlaybackThread decodeThread;
    /**
     * Holds a thread that was told to stop but not yet waited on. It is joined before a new thread
     * starts or the track is released, so two threads never read the files or write the track at
     * once.
     */
    private PlaybackThread oldDecodeThread;
    private Handler handler;
    private final int msgSeek = 1002;
    private volatile boolean decodeStopRequested;
    private boolean prepared;

    private final int notifyDivisor = 25; // 进度回调频率控制（1/25 缓冲）
    private final int frameMultiplier = 40; // 每次读取 40ms 的数据

    /** 淡入淡出始末 */
    private volatile boolean fadeInEnabled;
    private volatile boolean fadeOutEnabled;
    private volatile int fadeInStart;
    private volatile int fadeInEnd;
    private volatile int fadeOutStart;
    private volatile int fadeOutEnd;

    /** 淡入淡出数值计算 */
    private volatile float fadeInRateLow;    // 起始至分界线（左侧速率）
    private volatile float fadeInRateHigh;   // 分界线至结束点（右侧速率）
    private float fadeInPivot;             // 左/右段分界
    private float fadeInStartVolume;       // 分界点音量

    private float fadeOutPivot;            // 左/右段分界
    private float fadeOutStartVolume;      // 分界点音量
    private volatile float fadeOutRateLow;   // 起始至分界线（左侧速率）
    private volatile float fadeOutRateHigh;  // 分界线至结束点（右侧速率）

    private final float fadeLowRatio = 0.3f;
    private final float fadeHighRatio = 0.7f;

    private volatile boolean bgmLoop = true;

    public AudioPlayer() {
        state = 0;
        // Created with no Looper argument, so it binds to the constructing thread's Looper.
        // Completion and the seek runnable run on that thread, so the player must be built on a
        // thread that has a Looper.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == msgSeek) {
                    // Both natural end and decode errors arrive here. resetPlayback stops
                    // decoding, rewinds seekFrame and reports progress 0, and then completion is
                    // reported.
                    resetPlayback();
                    onPlaybackFinished();
                }
            }
        };
    }

    private void closeFiles() {
        if (mainFile != null) {
            try {
                mainFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bgmFile != null) {
            try {
                bgmFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAudioTrack() {
        int audioFormat;
        // Any bit depth other than 8 or 32 falls back to 16-bit, and any channel count other than
        // 1 plays as stereo.
        switch (bitsPerSample) {
            case 8:
                audioFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 32:
                audioFormat = AudioFormat.ENCODING_PCM_FLOAT;
                break;
            case 16:
            default:
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
        }

        int channelMask = channels == 1
                ? AudioFormat.CHANNEL_OUT_MONO
                : AudioFormat.CHANNEL_OUT_STEREO;

        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, audioFormat);

        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channelMask,
                audioFormat,
                bufferSize,
                AudioTrack.MODE_STREAM
        );

        // 进度回调
        int notifyIntervalFrames = bufferSize / notifyDivisor;
        // The notification period is a 25th of the minimum buffer size, so progress is polled many
        // times per buffer.
        audioTrack.setPositionNotificationPeriod(notifyIntervalFrames);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // no-op
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
                // Progress is reported only while playing. Played bytes become milliseconds, for
                // example 352000 / 176 = 2000, capped at durationMs.
                if (state == 2 && progressListener != null) {
                    // 回传进度
                    if (playedBytes > 0) {
                        int progress = Math.min(durationMs, (int) (playedBytes * 1f / bytesPerMs));
                        progressListener.onProgress(durationMs, progress);
                    }
                }
            }
        });

        // A speed set before the track existed is applied now.
        if (speed > 0f) {
            setSpeed(speed);
        }
    }

    /**
     * Returns 0 for a null file or an I/O error. When skipHeader is set, the header bytes are not
     * counted.
     */
    private long getFileLength(RandomAccessFile raf, int headSize) {
        try {
            if (raf == null) {
                return 0L;
            }
            return skipHeader ? raf.length() - headSize : raf.length();
        } catch (IOException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Only raises the flag and moves the thread to oldDecodeThread, without waiting; resume joins
     * it before starting a new one.
     */
    private void pauseDecodeThread() {
        if (decodeThread != null) {
            decodeStopRequested = true;
            oldDecodeThread = decodeThread;
            decodeThread = null;
        }
    }

    private void onPlaybackFinished() {
        // While paused the end is not reported, and the state stays 3.
        if (state != 3) {
            setState(1);
            if (progressListener != null) {
                progressListener.onComplete();
            }
        }
    }

    private void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    /**
     * Negative offsets and a null file are ignored. Offsets are data positions, and the header
     * size is added when skipHeader is set.
     */
    private void seekFile(long offset, RandomAccessFile raf, int headSize) {
        if (raf == null || offset < 0) {
            return;
        }
        try {
            raf.seek(skipHeader ? offset + headSize : offset);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readMediaInfo(WavHeader mediaMetadataRetriever) {
        // Without a header the format fields keep their previous values.
        if (mediaMetadataRetriever == null) {
            return;
        }

        sampleRate = mediaMetadataRetriever.getSampleRate();
        channels = mediaMetadataRetriever.getChannels();
        bitsPerSample = mediaMetadataRetriever.getBitsPerSample();

        // 根据采样率、声道数、位数，求出音源每毫秒播放的字节数
        // 位数除以8换算为字节数，再除以1000换算为每毫秒的字节数
        bytesPerMs = (int) (sampleRate * channels * bitsPerSample / 8 / 1000f);

        // 设置播放时长
        durationMs = mediaMetadataRetriever.getDuration();
    }

    private void setState(int newState) {
        state = newState;
    }

    private void startDecodeThread() {
        // The stop flag is cleared before the new thread starts, so any earlier thread must
        // already be joined, as resume does, or it would keep running.
        if (decodeThread == null) {
            decodeStopRequested = false;
            decodeThread = new PlaybackThread();
            decodeThread.start();
        }
    }

    private void stopDecodeThread() {
        if (decodeThread != null) {
            decodeStopRequested = true;
            oldDecodeThread = decodeThread;
            decodeThread = null;
        }
    }

    private void joinOldDecodeThread() {
        PlaybackThread t = oldDecodeThread;
        oldDecodeThread = null;
        // Skips the join when called on the thread being joined, which would otherwise wait on
        // itself forever.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void setProgressListener(ProgressListener toProgress) {
        progressListener = toProgress;
    }

    // 暂停
    public boolean pause() {
        // Returns false only before play. Pausing when not playing changes nothing and still
        // returns true.
        if (!prepared) {
            return false;
        }
        if (state == 2) {
            setState(3);
            pauseDecodeThread();
        }

        return true;
    }

    // 重新播放
    public boolean resume() {
        if (!prepared) {
            return false;
        }
        if (state != 2) {
            setState(2);
            // For example, seekFrame 5000 and bytesPerMs 176 give mainOffset 880000. With
            // startBytes 352000 the background is 528000 bytes in, and with bgmLength 400000 it is
            // placed at 128000.
            long mainOffset = seekFrame * bytesPerMs;
            long bgmOffset = mainOffset - startBytes;
            // The previous thread reads from these files, so it must exit before they are
            // repositioned.
            joinOldDecodeThread();
            seekFile(mainOffset, mainFile, mainHeadSize);
            // A negative bgmOffset means the seek point lies before the background start, so the
            // background waits at its beginning.
            if (bgmLength > 0) {
                // 背景音按循环位置定位
                seekFile(bgmOffset >= 0 ? (bgmOffset % bgmLength) : 0, bgmFile, bgmHeadSize);
            }
            startDecodeThread();
        }
        return true;
    }

    // 初始化播放器
    public boolean play() {
        // Prepares only once and makes no sound; the state becomes 1, and resume starts playback.
        if (prepared) {
            return true;
        }

        initAudioTrack();
        prepared = true;
        setState(1);

        seekFile(0L, mainFile, mainHeadSize);
        seekFile(0L, bgmFile, bgmHeadSize);
        return true;
    }

    // 停止播放
    public boolean stop() {
        if (!prepared) {
            return false;
        }
        // The flag is raised first. The old thread is then joined before the track it writes to is
        // released and the files are closed.
        decodeStopRequested = true;
        resetPlayback();
        joinOldDecodeThread();
        releaseAudioTrack();
        closeFiles();

        prepared = false;
        setState(0);
        return true;
    }

    /**
     * Pauses, stores the position in milliseconds and schedules resume 200 ms later. A new seek
     * within that time cancels the pending resume, so rapid seeks cause a single restart.
     */
    public void seekTo(int position) {
        if (!prepared) {
            return;
        }

        pause();

        seekFrame = position;

        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 200);
    }

    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            resume();
        }
    };

    /**
     * Uses the fade ranges from setFadeParams, so it must be called after it. For a 1000 ms
     * fade-in at vol 1, the pivot is 700: volume rises at 0.3/700 per ms to 0.3, then at 0.7/300
     * per ms to reach 1.0 at 1000 ms. A zero-length range yields infinite or NaN rates, since
     * float division does not throw.
     */
    public void setVolume(float vol) {
        currentVolume = targetVolume = vol;

        // 淡入：从起点到分界线为左段，分界线到结束点为右段
        float inDur = fadeInEnd - fadeInStart;
        fadeInPivot = inDur * 0.7f;
        fadeInStartVolume = vol * 0.3f;
        float endInVolume = vol * 0.7f;
        fadeInRateLow = (fadeInStartVolume) / fadeInPivot;
        fadeInRateHigh = endInVolume / (inDur * 0.3f);

        // 淡出：从起点到分界线为左段，分界线到结束点为右段
        float outDur = fadeOutEnd - fadeOutStart;
        // For a 1000 ms fade-out at vol 1, the pivot is 300. Volume drops by 0.7 to 0.3 over the
        // first 300 ms, then by fadeInStartVolume (0.3) over the last 700 ms to reach 0. This
        // reuses the value computed above, so that order must stay.
        fadeOutPivot = outDur * 0.3f;
        fadeOutStartVolume = vol * 0.7f;
        fadeOutRateLow = fadeOutStartVolume / fadeOutPivot;
        fadeOutRateHigh = fadeInStartVolume / (outDur * 0.7f);
    }

    public void setBgmPath(String path) {
        // A missing file disables mixing. setMainPath must come first because bytesPerMs is used,
        // and setHeaderSkip too, because the length excludes the header only when it is set.
        if (!FileUtils2.isFileExists(path)) {
            bgmAvailable = false;
            bgmLength = 0;
            return;
        }
        try {
            bgmHeadSize = AudioMain.getWavFileHeadSize(path);
            // The file is opened read-only, so no write access to the background file is needed.
            RandomAccessFile oldBgm = bgmFile;
            // The field is replaced before the old file is closed, so readers of the field get the
            // new file.
            bgmFile = new RandomAccessFile(path, "r");
            FileUtils.close(oldBgm);
            bgmAvailable = true;
            // For example, a length of 1760000 bytes at 176 bytes per ms gives a bgmDurationMs of
            // 10000.
            bgmLength = getFileLength(bgmFile, bgmHeadSize);

            // 设置背景音时长（播放背景音一遍的帧数）
            bgmDurationMs = bytesPerMs > 0 ? (int) (bgmLength / bytesPerMs) : 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setBgmStart(int start) {
        // Converted with the current bytesPerMs, so call this after setMainPath.
        startFrame = start;
        startBytes = start * bytesPerMs;
    }

    public void setSpeed(float speed) {
        // Below API 23 the call is ignored and the speed is not stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.speed = speed;
            if (audioTrack != null) {
                PlaybackParams params = audioTrack.getPlaybackParams();
                params.setSpeed(speed);
                audioTrack.setPlaybackParams(params);
            }
        }
    }

    public void setMainPath(String path) {
        // A missing path leaves the current file and format unchanged. A header that fails to
        // parse keeps the old format, but the new file is still opened.
        if (!FileUtils2.isFileExists(path)) {
            return;
        }
        WavHeader header = null;
        try {
            header = WavHeader.parse(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (header != null) {
            readMediaInfo(header);
        }
        try {
            mainHeadSize = AudioMain.getWavFileHeadSize(path);
            RandomAccessFile oldMain = mainFile;
            mainFile = new RandomAccessFile(path, "r");
            FileUtils.close(oldMain);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setHeaderSkip(boolean skipHeader) {
        this.skipHeader = skipHeader;
    }

    public boolean resetPlayback() {
        // Rewinds the logical position and stops the thread but does not seek the files; the next
        // resume seeks from seekFrame 0.
        if (!prepared) {
            return false;
        }

        setState(1);
        seekFrame = 0;
        stopDecodeThread();
        if (progressListener != null) {
            progressListener.onProgress(durationMs, 0);
        }

        return true;
    }

    /**
     * 设置淡入淡出参数和循环方式
     *
     * @param inEnabled     是否启用淡入
     * @param inDurationMs  淡入时长（毫秒）
     * @param outEnabled    是否启用淡出
     * @param outDurationMs 淡出时长（毫秒）
     * @param isLoop        循环方式
     */
    public void setFadeParams(boolean inEnabled, int inDurationMs, boolean outEnabled, int outDurationMs, boolean isLoop) {
        // 淡入淡出时长不应超过整段音频时长的一半
        float maxSegment = durationMs / 2f;
        // For example, a durationMs of 10000 caps each fade at 5000 ms.
        if (inDurationMs > maxSegment) {
            inDurationMs = (int) maxSegment;
        }
        if (outDurationMs > maxSegment) {
            outDurationMs = (int) maxSegment;
        }

        // 设置淡入时间段
        fadeInEnabled = inEnabled;
        // Fade positions are background milliseconds, so fade-in always starts when the background
        // starts.
        fadeInStart = 0;
        fadeInEnd = fadeInStart + inDurationMs;

        // 设置淡出时间段
        fadeOutEnabled = outEnabled;
        int segmentEnd;
        // durationMs, startFrame and bgmDurationMs must already be set. In the non-loop case with
        // durationMs 60000, startFrame 5000 and bgmDurationMs 20000, 25000 < 60000, so the segment
        // ends at 20000 and a 3000 ms fade-out spans 17000 to 20000.
        if (isLoop) {
            // 循环：在主音频结束前淡出
            segmentEnd = durationMs - startFrame;
        } else {
            // 单次：若超出时长则在尾部前淡出
            if (bgmDurationMs + startFrame >= durationMs) {
                segmentEnd = durationMs - startFrame;
            } else {
                segmentEnd = bgmDurationMs;
            }
        }
        fadeOutStart = segmentEnd - outDurationMs;
        fadeOutEnd = segmentEnd;

        bgmLoop = isLoop;
    }

    interface PcmSink {
        void onPcm(byte[] data, long bytesRead);
        void onFinish();
    }

    /**
     * Runs one decode pass on its own thread. Any exception escaping decodeLoop is reported the
     * same way as a natural end.
     */
    private class PlaybackThread extends Thread {
        @Override
        public void run() {
            audioTrack.play();
            try {
                decodeLoop(mainFile, new PcmSink() {
                    @Override
                    public void onPcm(byte[] data, long bytesRead) {
                        // Stored before writing, so progress callbacks see the byte position of
                        // the chunk being written.
                        playedBytes = bytesRead;
                        audioTrack.write(data, 0, data.length);
                    }

                    @Override
                    public void onFinish() {
                        handler.sendEmptyMessage(msgSeek);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(msgSeek);
            }
        }

        private void decodeLoop(RandomAccessFile mainRaf, PcmSink sink) {
            // 混音：读取主音频与背景音数据，混音后播放，背景音可循环
            AudioMixer mixer = AudioVolumeUtil.getMixer();

            // 数据缓冲区
            int bufferSize = bytesPerMs * frameMultiplier;
            byte[] mainData = new byte[bufferSize];
            byte[] bgmData = new byte[bufferSize];

            // Starts at the seek position, so totalBytesRead and bgmOffset are absolute positions
            // on the main timeline.
            long totalBytesRead = seekFrame * bytesPerMs;
            boolean reachBgmTail = false;

            try {
                int bytesNum;
                // The stop flag is checked after each read, so a chunk read just as a stop was
                // requested is dropped.
                while (((bytesNum = mainRaf.read(mainData)) != -1) && !decodeStopRequested) {
                    totalBytesRead += bytesNum;
                    // A short read trims both buffers to the same length for the mixer, and later
                    // reads use the trimmed size.
                    if (bytesNum < mainData.length) {
                        mainData = Arrays.copyOf(mainData, bytesNum);
                        bgmData = Arrays.copyOf(bgmData, bytesNum);
                    }
                    // The number of background bytes played by the end of this chunk, measured
                    // from the background start.
                    long bgmOffset = totalBytesRead - startBytes;

                    // 是否继续混音
                    if (bgmAvailable && (bgmLength > 0) && (bgmOffset >= 0) && bgmOffset > 0
                            && (bgmOffset <= bgmLength || bgmLoop)) {
                        // Reached only when the background is loaded and has started, and is
                        // either within its first pass or looping; otherwise the main audio plays
                        // alone.
                        bgmFile.read(bgmData);
                        // Milliseconds into the background, not reset on each loop, so fades are
                        // placed on total background time. For example, 176000 / 176 = 1000.
                        int bgmFrame = (int) (bgmOffset * 1f / bytesPerMs);

                        // Fade-in is checked first, so fade-in wins where the two ranges overlap.
                        if (fadeInEnabled && bgmFrame <= fadeInEnd && bgmFrame >= fadeInStart) {
                            // 处于淡入过程中
                            if (bgmFrame <= fadeInPivot) {
                                currentVolume = bgmFrame * fadeInRateLow;
                            } else {
                                currentVolume = fadeInStartVolume + fadeInRateHigh * (bgmFrame - fadeInPivot);
                            }
                            DebugLog.log("Mix", "淡入值：" + currentVolume);
                        } else if (fadeOutEnabled && bgmFrame >= fadeOutStart && bgmFrame <= fadeOutEnd) {
                            // 处于淡出过程中
                            float outFrame = bgmFrame - fadeOutStart;
                            if (outFrame <= fadeOutPivot) {
                                currentVolume = targetVolume - fadeOutRateLow * outFrame;
                            } else {
                                currentVolume = targetVolume - (fadeOutStartVolume + fadeOutRateHigh * (outFrame - fadeOutPivot));
                            }
                            DebugLog.log("Mix", "淡出值：" + currentVolume);
                        } else {
                            currentVolume = targetVolume;
                        }

                        // With volume at 1, scaleVolume returns the array unchanged.
                        mainData = AudioVolumeUtil.scaleVolume(mainData, volume);
                        bgmData = AudioVolumeUtil.scaleVolume(bgmData, currentVolume);
                        byte[] mixData = mixer.mix(new byte[][]{mainData, bgmData});
                        if (sink != null) {
                            sink.onPcm(mixData, totalBytesRead);
                        }

                        // Set on the previous pass when the remaining background fitted in one
                        // chunk. That chunk ended exactly at the background's end, so after
                        // writing it the background is rewound and full-size buffers are restored.
                        if (reachBgmTail) {
                            // 背景音一遍结束
                            bgmData = new byte[bufferSize];
                            mainData = new byte[bufferSize];
                            seekFile(0, bgmFile, bgmHeadSize);
                            DebugLog.log("Mix", "背景音完成循环一次！");
                            reachBgmTail = false;
                            continue;
                        }

                        // For example, bgmLength 400000 and bgmOffset 396000 leave 4000 bytes,
                        // which fits in one chunk. The next read is trimmed to 4000 bytes so the
                        // pass ends exactly.
                        if (bgmLength > 0) {
                            int restByteNum = (int) (bgmLength - (bgmOffset % bgmLength));
                            if (restByteNum <= bgmData.length) {
                                reachBgmTail = true;
                                bgmData = new byte[restByteNum];
                                mainData = new byte[restByteNum];
                                DebugLog.log("Mix", "背景音准备循环一次！");
                            }
                        }
                    } else {
                        // 不再混音，直接播放原声
                        mainData = AudioVolumeUtil.scaleVolume(mainData, volume);
                        if (sink != null) {
                            sink.onPcm(mainData, totalBytesRead);
                        }
                    }
                }

                // Completion is reported only when the file runs out, not when a stop was
                // requested.
                if (!decodeStopRequested) {
                    sink.onFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors after a stop request are not reported.
                if (!decodeStopRequested) {
                    handler.sendEmptyMessage(msgSeek);
                }
            }
        }
    }
}
