/*
 * Downloads an audio URL into the cache path that AppFileUtil derives from that URL, with no
 * progress callback; a null or empty URL does nothing.
 */
package audio2;

import android.text.TextUtils;

import app.source.auth.SourceServiceFactory;

import com.melsanor.util.AppFileUtil;

public class AudioDownloader {
    public static void download(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String path = AppFileUtil.getAudioCachePath(url);
        SourceServiceFactory.create().downloadFile(url, path, null);
    }
}
