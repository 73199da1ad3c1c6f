/*
 * Records audio as a sequence of MP3 segments under basePath, so recording can be paused and
 * resumed, and reports elapsed time, the time limit and errors to a plugin callback. Each start or
 * resume creates a new segment with its own Mp3Recorder. Each pause or stop ends that segment,
 * stores the running total duration on it and renames its files with that total. The constructor
 * clears existing files under basePath on a background thread, and segment creation waits for that
 * thread to finish. Progress ticks and recorder events are posted to a Handler bound to the
 * constructing thread's Looper.
 */
package recorder;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio2.AudioRecorderPlugin;
import app.audio4.Mp3Recorder;
import com.melsanor.util.ActivityUtil;
import app.audio3.Mp3Segment;

public class AudioRecorder {
    private final String basePath;
    private final int maxDuration;
    private final Activity activity;
    private final AudioRecorderPlugin callback;
    /**
     * Segments in recording order; each one's totalDuration is the sum of all segments up to and
     * including it, so the last one carries the overall total.
     */
    private final List<Mp3Segment> segments;

    private long startTime;
    private boolean recording;
    private Mp3Recorder recorder;
    /**
     * Package-private so RecorderListener can post recorder events to the same thread as the
     * progress ticks.
     */
    final Handler handler;
    private final Thread cleanupThread;

    public AudioRecorder(final Activity activity, final String basePath, int maxDuration, final AudioRecorderPlugin callback) {
        this.basePath = basePath;
        this.maxDuration = maxDuration;
        this.activity = activity;
        this.callback = callback;

        this.handler = new Handler();
        this.segments = new ArrayList<>();

        // Empties basePath in the background; startSegment joins this thread before creating a
        // segment, so the cleanup cannot delete new segment files.
        cleanupThread = new Thread(new Runnable() {
            @Override
            public void run() {
                deleteRecursively(basePath);
            }
        });
        cleanupThread.start();
    }

    private void awaitCleanup() {
        try {
            cleanupThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; recording then continues without waiting any further
            // for the cleanup.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Deletes files at every depth but leaves the directories themselves; a missing path or a
     * plain file does nothing.
     */
    private void deleteRecursively(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) return;
        if (dir.isFile()) return;
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else {
                deleteRecursively(file.getAbsolutePath());
            }
        }
    }

    /**
     * Ends and discards the current segment before reporting, so the failed segment does not count
     * toward the total.
     */
    final void notifyError(int errorCode) {
        stopSegment();
        removeLastSegment();

        if (callback != null) {
            callback.sendError(errorCode);
        }
    }

    final void notifyNoPermission() {
        stopSegment();
        removeLastSegment();

        if (callback != null) {
            callback.sendNoPermissionDialog();
            // The dialog request is followed by error code 110001 for the same event.
            callback.sendError(110001);
        }
    }

    private void startSegment() {
        Log.e("rec", "录制前mp3Segments = " + segments.toString());
        try {
            // The screen is kept on starting one second later; stopSegment posts the matching
            // clear with the same delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.keepScreenOn(activity);
                }
            }, 1000);

            awaitCleanup();
            // The name suffix is the segment count before adding, so the third segment uses
            // "segment_2"; no separator is inserted after basePath.
            Mp3Segment segment = new Mp3Segment(basePath.concat("segment_").concat(String.valueOf(segments.size())));
            segments.add(segment);
            recorder = new Mp3Recorder(segment.getMp3Path(), segment.getPcmPath());
            recorder.start(new RecorderListener(this));
            // recording must be true before scheduleProgress runs, since that method posts nothing
            // otherwise.
            recording = true;
            startTime = System.currentTimeMillis();
            scheduleProgress();
            Log.e("rec", "录制后mp3Segments = " + segments.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // An IllegalStateException from starting is treated as missing microphone permission;
            // other exceptions and errors are only printed.
            if (e instanceof IllegalStateException) {
                notifyNoPermission();
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void stopSegment() {
        // recorder.stop is skipped when there is no recorder or it is no longer recording, but the
        // last segment is still finalized below.
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        recording = false;
        if (segments != null && !segments.isEmpty()) {
            Mp3Segment lastSegment = segments.get(segments.size() - 1);
            // Total equals this segment's elapsed time plus the previous segment's total. Example:
            // the first segment ran 3000 ms and the second runs 2000 ms, so the second gets 5000
            // ms and its files get the suffix _5000.
            long durationMs = System.currentTimeMillis() - startTime;
            if (segments.size() > 1) {
                durationMs += segments.get(segments.size() - 2).totalDuration;
            }
            lastSegment.totalDuration = durationMs;

            Log.e("rec", "重命名前mp3Segments = " + segments.toString());
            //重命名为  名字_时长
            String filePath = lastSegment.filePath;
            String oldMp3 = lastSegment.getMp3Path();
            String oldPcm = lastSegment.getPcmPath();

            // The old paths were read before filePath gets the duration suffix and the new ones
            // are read after it, so each rename goes from the old name to the suffixed one.
            lastSegment.filePath = filePath + "_" + durationMs;

            new File(oldMp3).renameTo(new File(lastSegment.getMp3Path()));
            new File(oldPcm).renameTo(new File(lastSegment.getPcmPath()));

            Log.e("rec", "重命名后mp3Segments = " + segments.toString());
        }

        cancelProgress();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.clearKeepScreenOn(activity);
            }
        }, 1000);
    }

    /**
     * Every 50 ms while recording, reports the overall elapsed time (current segment plus the
     * previous total). Once maxDuration is reached it sends the limit signal on every tick, then
     * reposts itself through scheduleProgress.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long durationMs = System.currentTimeMillis() - startTime;
            if (segments != null && segments.size() > 1) {
                durationMs += segments.get(segments.size() - 2).totalDuration;
            }
            callback.sendTimeUpdate((int) durationMs);
            if (durationMs >= maxDuration) {
                callback.sendMaxTime();
            }
            scheduleProgress();
        }
    };

    private void scheduleProgress() {
        if (recording) {
            handler.postDelayed(progressRunnable, 50L);
        }
    }

    private void cancelProgress() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Drops the newest segment and deletes its two files, so the previous segment's total becomes
     * the running total again; an empty list does nothing.
     */
    public void removeLastSegment() {
        Log.e("rec", "删除前mp3Segments = " + segments.toString());
        if (segments == null || segments.isEmpty()) return;
        Mp3Segment segment = segments.remove(segments.size() - 1);
        Log.e("rec", "removeSegment = " + segment);
        if (segment == null || segment.filePath == null) return;
        new File(segment.getMp3Path()).delete();
        new File(segment.getPcmPath()).delete();
        Log.e("rec", "删除后mp3Segments = " + segments);
    }

    /** The recording's folder (basePath), which the Flutter side keeps as the work's url. */
    public String getUrl() {
        return basePath;
    }

    public Object getTag() {
        return "record:" + basePath;
    }

    public void pause() {
        // The flag makes a repeated pause harmless, so a segment is never finalized twice; resume
        // uses the same guard to avoid starting a second segment.
        if (recording) {
            stopSegment();
        }
    }

    public void start() {
        resume();
    }

    public void resume() {
        if (!recording) {
            startSegment();
        }
    }

    /**
     * The result is basePath, the folder holding all segments, not a single file; it is delivered
     * even when nothing was recording.
     */
    public void stop(RecordResultCallback<String> callback) {
        if (recording) {
            stopSegment();
        }
        if (callback != null) {
            callback.callback(basePath);
        }
    }

    public interface RecordResultCallback<T> {
        void callback(T result);
    }
}
