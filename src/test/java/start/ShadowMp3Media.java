package start;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The device's media player and media reader for the MP3 files and addresses the app hands them:
 * Robolectric's MediaPlayer and MediaMetadataRetriever know only media a test has told them of
 * (addMediaInfo, addMetadata), so these tell them what a phone finds in the media, its length, read
 * from its MP3 frames. An http address is fetched (with the headers the app sends) as a phone
 * streams it; with it in hand the player is prepared, plays for that length on the app's clock and
 * completes. Named (Player, Retriever) in src/test/resources/robolectric.properties.
 */
public final class ShadowMp3Media {
    /** Layer III bit rates (kbps) by index: MPEG 1, then MPEG 2 and 2.5. */
    private static final int[][] KBPS = {{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    /** MPEG 1's sample rates by index (MPEG 2 has half of each, MPEG 2.5 a quarter). */
    private static final int[] RATES = {44100, 48000, 32000};

    private ShadowMp3Media() {
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            Integer length = lengthMs(uri.toString(), headers);
            if (length != null) {
                addMediaInfo(DataSource.toDataSource(context, uri, headers), new MediaInfo(length, 0));
            }
            super.setDataSource(context, uri, headers);
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        protected void setDataSource(String path) {
            setDataSource(path, null);
        }

        @Implementation
        protected void setDataSource(String uri, Map<String, String> headers) {
            Integer length = lengthMs(uri, headers);
            if (length != null) {
                addMetadata(DataSource.toDataSource(uri, headers), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            }
            setDataSource(DataSource.toDataSource(uri, headers));
        }
    }

    /**
     * The length in ms of the MP3 at source (a path, a file or an http address, fetched with
     * headers): the samples of its MPEG audio Layer III frames, one after another from its start
     * (past an ID3v2 tag), over their rate; a first frame that holds a Xing or Info header (the
     * stream's table, no sound) is not counted. Null for a source that can't be read or is no MP3,
     * which Robolectric answers as before (the player refuses it, the reader knows no length).
     */
    public static Integer lengthMs(String source, Map<String, String> headers) {
        byte[] mp3;
        try {
            URLConnection connection = (source.contains(":") ? new URL(source) : new File(source).toURI().toURL()).openConnection();
            if (headers != null) {
                headers.forEach(connection::setRequestProperty);
            }
            try (InputStream in = connection.getInputStream()) {
                mp3 = in.readAllBytes();
            }
        } catch (IOException e) {
            return null;
        }
        int start = mp3.length > 10 && mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3'
                ? 10 + ((mp3[6] & 0x7F) << 21 | (mp3[7] & 0x7F) << 14 | (mp3[8] & 0x7F) << 7 | mp3[9] & 0x7F) : 0;
        double ms = 0;
        int at = start;
        while (at + 4 <= mp3.length) {
            int header = (mp3[at] & 0xFF) << 24 | (mp3[at + 1] & 0xFF) << 16 | (mp3[at + 2] & 0xFF) << 8 | mp3[at + 3] & 0xFF;
            // version 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5; layer 1: Layer III
            int version = header >> 19 & 3, kbpsIndex = header >> 12 & 15, rateIndex = header >> 10 & 3;
            if (header >>> 21 != 0x7FF || version == 1 || (header >> 17 & 3) != 1 || kbpsIndex == 15 || kbpsIndex == 0 || rateIndex == 3) {
                break;
            }
            boolean mpeg1 = version == 3;
            int rate = RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int samples = mpeg1 ? 1152 : 576;
            // the Xing or Info header follows the side information, shorter for one channel (mode 3)
            int tag = at + 4 + (mpeg1 ? 32 : 17) - ((header >> 6 & 3) == 3 ? (mpeg1 ? 15 : 8) : 0);
            String name = tag + 4 <= mp3.length ? new String(mp3, tag, 4, StandardCharsets.ISO_8859_1) : "";
            if (at > start || !name.equals("Xing") && !name.equals("Info")) {
                ms += samples * 1000.0 / rate;
            }
            at += samples / 8 * KBPS[mpeg1 ? 0 : 1][kbpsIndex] * 1000 / rate + (header >> 9 & 1);
        }
        return at == start ? null : (int) ms;
    }
}
