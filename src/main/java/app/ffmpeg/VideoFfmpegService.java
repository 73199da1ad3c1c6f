/*
 * Passes media requests on to ffmpeg tasks and to a frame extractor. requestPage turns millisecond
 * bounds into whole seconds and starts either an ffmpeg convert task or a trim task. requestText
 * and uploadFiles run on a background thread and share one cached VideoFrameExtractor, which
 * setDataSource opens and keeps for as long as the path stays the same. Both hold the service's
 * monitor while they use it, so one request cannot swap the extractor while another is reading
 * from it. requestText falls back to a MediaPlayer probe when the extractor reports a null
 * duration.
 */
package app.ffmpeg;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.bridge.RequestDispatcher;
import app.media2.VideoFrameExtractor;
import media.ffmpeg.FFmpegTasks;

import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.StringUtil;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoFfmpegService implements RequestDispatcher {
    /**
     * Extractor for currentPath, guarded by this service's monitor; null when nothing has been
     * opened yet or when opening failed.
     */
    private VideoFrameExtractor decoder;
    private String currentPath;


    @Override
    public void requestPage(String origin, int start, int end, String target, RequestDispatcher.ProgressListener listener) {
        UMULog.d("FFMPegService", "cutVideo");
        // Milliseconds are rounded to the nearest second, half up: 12499 ms gives 12 and 12500 ms
        // gives 13.
        int startSec = Math.round(start * 0.001f);
        int endSec = Math.round(end * 0.001f);
        // The choice depends only on the end second. An end of up to 12 s (end below 12500 ms)
        // goes to convertVideo, and anything later goes to trimVideo.
        boolean isConvertMode = endSec <= 12;
        if (isConvertMode) {
            FFmpegTasks.convertVideo(origin, startSec, endSec, target, listener);
        } else {
            FFmpegTasks.trimVideo(origin, startSec, endSec, target, listener);
        }
    }

    @Override
    public void requestText(String path, Map<String, String> headers, RequestDispatcher.TextRequestListener listener) {
        // With no listener there is nobody to report to, so nothing is opened at all.
        if (listener == null) {
            return;
        }
        if (StringUtil.isEmpty(path)) {
            listener.onTextLoaded(null);
            return;
        }
        OS.async(() -> {
            String duration;
            synchronized (this) {
                setDataSource(path, headers);
                // When the decoder could not be opened the result is "-1" rather than null, so the
                // fallback below runs only when an opened extractor itself returns null.
                duration = decoder != null ? decoder.getDuration() : "-1";
            }
            // Any non-null duration, including "-1", is reported as it is. A null duration for a
            // path starting with "http:" is also reported as null, so only other paths reach the
            // MediaPlayer probe.
            if (duration != null || path.startsWith("http:")) {
                UMULog.d("视频时长：" + duration);
                listener.onTextLoaded(duration);
                return;
            }
            // 加载本地文件视频长度
            OS.delayRun(() -> {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                    int duration2 = mediaPlayer1.getDuration();
                    mediaPlayer1.release();
                    UMULog.d("视频时长：" + duration2);
                    listener.onTextLoaded(String.valueOf(duration2));
                });
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    mediaPlayer.release();
                    UMULog.d("视频时长：" + null);
                    listener.onTextLoaded(null);
                }
            }, 600L);
        });
    }


    @Override
    public void uploadFiles(String path, Map<String, String> headers, String width, String height, List<Integer> frameList, RequestDispatcher.BitmapRequestListener listener) {
        UMULog.d("FFMPegService", "getVideoFrame");
        OS.async(() -> {
            synchronized (this) {
                setDataSource(path, headers);
                // The lock covers both opening the source and the call that starts extraction, so
                // a concurrent requestText for another path cannot release this decoder in
                // between.
                extractFrames(decoder, width, height, frameList, listener);
            }
        });
    }

    private void setDataSource(String path, Map<String, String> headers) {
        // An empty path leaves whatever decoder is already open untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The same path with a live decoder is reused. A different path releases the old decoder
        // first. When decoder is null, opening is retried even for the same path.
        if (decoder != null && !TextUtils.isEmpty(currentPath)) {
            if (currentPath.equals(path)) {
                return;
            }
            decoder.release();
            decoder = null;
        }
        // currentPath is set before opening, so after a failure decoder stays null and the next
        // call with the same path tries again.
        currentPath = path;
        //读取视频流
        try {
            decoder = new VideoFrameExtractor(path, headers);
            UMULog.e("setDataSource", "success");
        } catch (Exception e) {
            UMULog.e("setDataSource", "failure");
            e.printStackTrace();
        }
    }

    private void extractFrames(VideoFrameExtractor mDecoder, String width, String height, List<Integer> timestamps, RequestDispatcher.BitmapRequestListener listener) {
        // When there is nothing to extract, progress 1 is sent at once and no bitmaps follow.
        if (timestamps == null || timestamps.isEmpty() || mDecoder == null) {
            listener.onProgress(1);
            return;
        }
        List<Long> longList = new ArrayList<>();
        for (Integer timestamp : timestamps) {
            longList.add(timestamp.longValue());
        }
        // A width or height that parses below 1 is passed on as -1.
        int outWidth = NumberUtil.parseInt(width);
        int outHeight = NumberUtil.parseInt(height);
        // Each decoded frame is passed on to the listener as it arrives, and onFinished is mapped
        // to progress 1.
        mDecoder.extractFrames(longList, outWidth < 1 ? -1 : outWidth, outHeight < 1 ? -1 : outHeight, new VideoFrameExtractor.FrameCallback() {
            @Override
            public void onFrame(Bitmap bitmap) {
                listener.onBitmapLoaded(bitmap);
            }

            @Override
            public void onFinished() {
                listener.onProgress(1);
            }
        });

    }
}
