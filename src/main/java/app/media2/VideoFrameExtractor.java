/*
 * Wraps one MediaMetadataRetriever opened on a local file or remote URL to read the duration and
 * grab frames at millisecond positions. The constructor fails fast on a bad source, frame reads
 * return null instead of throwing, and release should be called when done.
 */
package app.media2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.melsanor.util.MediaPathUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFrameExtractor {
    private final MediaMetadataRetriever retriever;

    public VideoFrameExtractor(String path, Map<String, String> headers) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path must be not null !");
        }
        retriever = new MediaMetadataRetriever();
        try {
            // Local paths must name an existing file; remote sources get the headers or an empty
            // map.
            if (MediaPathUtil.isLocalPath(path)) {
                if (!new File(path).isFile()) {
                    throw new RuntimeException("path file not exists !");
                }
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(path, (headers == null) ? new HashMap<>() : headers);
            }
        } catch (RuntimeException e) {
            // Frees the retriever before rethrowing so a failed constructor leaves nothing open.
            release();
            throw e;
        }
    }

    public Bitmap getFrameAt(long timeInMs, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;
        try {
            // Scaled extraction needs both sizes positive and API 27 or newer, else a full-size
            // frame is taken; times become microseconds, e.g. 1500 ms is 1,500,000.
            if (targetWidth > 0 && targetHeight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                bitmap = retriever.getScaledFrameAtTime(timeInMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, targetWidth, targetHeight);
            } else {
                bitmap = retriever.getFrameAtTime(timeInMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void extractFrames(List<Long> timesInMs, int targetWidth, int targetHeight, FrameCallback callback) {
        if (timesInMs == null || callback == null) {
            return;
        }
        for (Long timeInMs : timesInMs) {
            // Runs synchronously on the calling thread; frames that fail arrive as null, and
            // onFinished follows the last one.
            callback.onFrame(getFrameAt(timeInMs, targetWidth, targetHeight));
        }
        callback.onFinished();
    }

    public String getDuration() {
        // Duration as a string of milliseconds, or null when unknown.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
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

    public interface FrameCallback {
        void onFrame(Bitmap bitmap);
        void onFinished();
    }
}
