/*
 * Writes a list of caption beans as a numbered SubRip file under the cache folder's subtitles
 * directory and returns the file's URI, and release empties that directory again. Each file gets a
 * fresh name from the current time in milliseconds, and time() formats each start and end offset
 * in the SubRip style.
 */
package cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import exo.bean.CaptionsBean;

/**
 * Writes caption lines as SubRip files in the app cache for the player, and deletes them again.
 */
public class CacheReleaser {
    private static final String DIR = "subtitles";

    /** The file URI of a new .srt file holding the captions (times in milliseconds), or null. */
    public static String writeCaptions(Context context, List<CaptionsBean> captions) {
        if (captions == null || captions.isEmpty()) {
            return null;
        }
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".srt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            int index = 1;
            for (CaptionsBean caption : captions) {
                // Cues are numbered from 1 in list order, and a null text writes an empty line so
                // the blank separator line still follows.
                writer.write(index++ + "\n" + time(caption.getStart()) + " --> " + time(caption.getEnd()) + "\n"
                        + (caption.getWords() == null ? "" : caption.getWords()) + "\n\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file).toString();
    }

    public static void release(Context context) {
        File[] files = new File(context.getCacheDir(), DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Example: 3723004 ms gives 01:02:03,004. Locale.US keeps the digits ASCII whatever the device
     * language, and hours past 99 just print more digits.
     */
    private static String time(long millis) {
        return String.format(Locale.US, "%02d:%02d:%02d,%03d",
                millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000);
    }
}
