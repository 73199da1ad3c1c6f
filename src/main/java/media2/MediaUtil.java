/*
 * Reads a media file's duration in milliseconds with MediaMetadataRetriever. It returns 0 when
 * setting the source, extracting or parsing throws.
 */
package media2;

import android.media.MediaMetadataRetriever;

import com.library.util.NumberUtil;

import java.io.IOException;

public class MediaUtil {

    /**
     * 获取当前文件时长
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(path);
            String duration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return NumberUtil.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The finally block releases the retriever on every path. release is declared to
                // throw IOException, so that exception is caught here.
                mRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}
