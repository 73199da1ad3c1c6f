/*
 * Reads still frames and metadata from a local or remote video through one MediaMetadataRetriever
 * that the constructor opens. The constructor checks the path, sets the data source and caches the
 * duration. getFrameAt seeks to the nearest sync frame. extractFrames spreads a requested number
 * of those frames across a time range, passes each one to a FrameCallback and then calls
 * onComplete. The retriever stays open for the object's lifetime, so callers call release when
 * they are done.
 */
package app.media5;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.util.MediaPathUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 视频帧提取器
 */
public class VideoFrameExtractor {

    /**
     * onFrame can receive null, because getFrameAt returns null when retrieving a frame throws.
     */
    public interface FrameCallback {
        void onComplete();

        void onFrame(Bitmap bitmap);
    }

    /**
     * Stays 0 when the container reports no duration, and then extractFrames does not clamp the
     * end time.
     */
    private long durationMs = 0;
    private boolean isLocalFile;
    private MediaMetadataRetriever retriever;

    public VideoFrameExtractor(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path must be not null !");
        }

        retriever = new MediaMetadataRetriever();
        try {
            isLocalFile = MediaPathUtil.isLocalPath(path);
            if (isLocalFile) {
                File file = new File(path);
                if (!file.isFile()) {
                    throw new RuntimeException("path file not exists !");
                }
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(path, new HashMap<>());
            }
        } catch (RuntimeException e) {
            // The retriever is released before the exception is rethrown, so a failed constructor
            // does not leave it open.
            release();
            throw e;
        }
        String durationMsStr = getDuration();
        durationMs = TextUtils.isEmpty(durationMsStr) ? 0 : Long.valueOf(durationMsStr);
    }

    public Bitmap getFrameAt(long timeMs) {
        try {
            // The retriever expects microseconds, so milliseconds are multiplied by 1000.
            // OPTION_CLOSEST_SYNC returns the sync frame nearest that time, not necessarily an
            // exact frame.
            return retriever.getFrameAtTime(timeMs * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void extractFrames(long startMs, long endMs, int count, FrameCallback cb) {
        if (cb == null) {
            return;
        }

        // An end time of 0 means there is nothing to extract, so only onComplete fires.
        if (endMs == 0) {
            cb.onComplete();
            return;
        }

        startMs = Math.max(startMs, 0);
        if (durationMs != 0) {
            endMs = Math.min(endMs, durationMs);
        }

        long duration = endMs - startMs;

        // The count includes both ends of the range, so the spacing divides the range into count -
        // 1 steps; for example 0 to 10000 ms with 5 frames gives 2500 ms steps. A count of 1
        // takes only the frame at the end.
        int frameCount = count - 1;
        long interval = frameCount > 0 ? duration / frameCount : 0;

        // A count of zero or less skips the loop, so the callback gets only onComplete.
        for (int index = 0; index < count; index++) {
            long snapshotMs = interval * index + startMs;
            // The last frame is read from endMs rather than from the computed step. For example, 0
            // to 10000 ms with 5 frames gives 2500 ms steps, and because 2500 is over 1000 the
            // last frame is read at 9200 ms.
            if (index == frameCount) {
                if (interval > 1000) {
                    /**
                     * 间隔超过一秒，则取结束前 800ms 的帧
                     */
                    cb.onFrame(getFrameAt(endMs - 800));
                } else {
                    /**
                     * 取最后一帧
                     */
                    cb.onFrame(getFrameAt(endMs));
                }
            } else {
                cb.onFrame(getFrameAt(snapshotMs));
            }
        }
        cb.onComplete();
    }

    /**
     * 获取视频时长
     *
     * @return 时长（毫秒）
     */
    public String getDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Returns -1 when the width metadata is absent, and otherwise the parsed value. getVideoHeight
     * follows the same rule for height.
     */
    public int getVideoWidth() {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        if (!TextUtils.isEmpty(width)) {
            return NumberUtil.parseInt(width);
        }
        return -1;
    }

    public int getVideoHeight() {
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (!TextUtils.isEmpty(height)) {
            return NumberUtil.parseInt(height);
        }
        return -1;
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
