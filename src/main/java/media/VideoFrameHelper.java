/*
 * Reads metadata and frames from video files through VideoFrameExtractor: a first-frame preview
 * into an ImageView, the duration string parsed to a long, frames saved as JPEG files, and an
 * orientation check. Each method opens its own extractor and releases it when done.
 * extractFramesTo instead releases it from the extractor's completion callback, because the frame
 * callbacks still need it. getDuration and extractFramesTo are static synchronized, so they share
 * the class lock and run one at a time; showFrame and isPortraitVideo do not take it. Failures are
 * caught and printed, and the method then falls back to a default result.
 */
package media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.media5.VideoFrameExtractor;

import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoFrameHelper {

    public static void showFrame(String fileName, ImageView iv) {
        VideoFrameExtractor extractor = null;
        try {
            extractor = new VideoFrameExtractor(fileName);
            // Time 0L asks for the first frame. Any Throwable, including one from the extractor
            // constructor, is swallowed and leaves the ImageView unchanged.
            Bitmap frame = extractor.getFrameAt(0L);
            if (iv == null || frame == null) {
                return;
            }
            iv.setImageBitmap(frame);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    public static synchronized long getDuration(@NonNull String fileName) {
        // 0 is returned whenever opening or reading the file fails.
        long sync = 0L;
        VideoFrameExtractor extractor = null;
        try {
            extractor = new VideoFrameExtractor(fileName);
            String duration = extractor.getDuration();
            sync = NumberUtil.parseLong(duration);
            UMULog.d("VideoExtHelper", "getDuration : " + sync);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return sync;
    }

    @NonNull
    public static List<String> extractFrames(@NonNull String file, @NonNull String tagDirectory) {
        // Three frames is the default count.
        return extractFramesTo(file, tagDirectory, 3);
    }

    @NonNull
    public static synchronized List<String> extractFramesTo(@NonNull String file,
                                        @NonNull String tagDirectory,
                                        int numOfFrames) {
        List<String> out = new ArrayList<>();
        File dest = new File(tagDirectory);
        // The result of mkdirs is not checked. If the folder can't be made, each later frame write
        // fails with FileNotFoundException and that frame is skipped.
        if (!dest.exists() || !dest.isDirectory()) {
            // 生成文件夹
            dest.mkdirs();
        }
        try {
            VideoFrameExtractor extractor = new VideoFrameExtractor(file);
            // numOfFrames frames are requested across the span from 0 to the parsed duration. The
            // returned list holds only the paths whose JPEG was fully written.
            extractor.extractFrames(0L, NumberUtil.parseLong(extractor.getDuration()), numOfFrames,
                    new VideoFrameExtractor.FrameCallback() {
                        @Override
                        public void onFrame(Bitmap frame) {
                            UMULog.d("VideoExtHelper", "callbackFrame");
                            // 回调
                            if (frame != null) {
                                // A random UUID name keeps files from separate calls into the same
                                // folder from overwriting each other.
                                File f = new File(tagDirectory, UUID.randomUUID().toString() + ".jpg");
                                if(!f.isFile()) {
                                    try {
                                        f.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    FileOutputStream fos = new FileOutputStream(f);
                                    frame.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                    // The bitmap is recycled right after compress, so nothing can
                                    // draw or reuse it after this callback.
                                    frame.recycle();
                                    // The path is added only after the write and close succeed; an
                                    // IOException skips the frame.
                                    out.add(f.getAbsolutePath());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            UMULog.d("VideoExtHelper", "release");
                            extractor.release();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMULog.d("VideoExtHelper", "end");
        return out;
    }

    /**
     * 视频高度不小于宽度时返回 true.
     */
    public static boolean isPortraitVideo(String path) {
        int h;
        int w;
        VideoFrameExtractor extractor = null;
        try {
            extractor = new VideoFrameExtractor(path);
            h = extractor.getVideoHeight();
            w = extractor.getVideoWidth();
        } catch (Throwable e) {
            e.printStackTrace();
            // 读取失败时返回 true
            return  true;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return h >= w;
    }
}
