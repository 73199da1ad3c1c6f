/*
 * Loads an emoji table from a JSON asset once, when the class is first used, and serves emoji
 * tags, drawables and a tag-matching regex. Each JSON item yields three entries, for its cn, tw
 * and en tags, all pointing at the same image under emoji/default/. All three entries go into one
 * tag map, while selectListForVersion copies one language list into allEmojis, which the
 * index-based lookups read. Bitmaps are decoded on first request and kept in an LruCache keyed by
 * asset path.
 */
package emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.library.base.XApplication;
import com.library.util.VersionTypeHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiManager {

    /**
     * Decoded bitmaps are treated as drawn at 240 dpi and scaled to the screen density, so on a
     * 480 dpi screen an image comes out at twice its pixel size.
     */
    private static final int SIZE = 240;

    private static final List<EmojiEntry> allEmojis = new ArrayList<>();
    private static final List<EmojiEntry> cnEmojis = new ArrayList<>();
    private static final List<EmojiEntry> twEmojis = new ArrayList<>();
    private static final List<EmojiEntry> enEmojis = new ArrayList<>();
    /**
     * Keyed by tags from all three languages. When two entries share a tag, the one put later
     * wins, and items missing a tag field all collapse onto the empty-string key.
     */
    private static final Map<String, EmojiEntry> emojiByTag = new HashMap<>();

    private static Pattern emojiPattern;
    private static LruCache<String, Bitmap> bitmapCache;

    static {
        // Static initializers run in textual order, so the lists and map above already exist here;
        // the loader fills them before the pattern and cache are built.
        loadFromAssets(XApplication.getInstance().getApplicationContext(), "emoji/emoji.json");
        emojiPattern = createPattern();
        // The constructor's 1024 counts entries, since sizeOf is not overridden. A bitmap is
        // recycled when it is evicted or replaced by a different one; the identity check keeps a
        // re-put of the same bitmap from being recycled.
        bitmapCache = new LruCache<String, Bitmap>(1024) {
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (oldValue != newValue) {
                    oldValue.recycle();
                }
            }
        };
    }

    /**
     * Returns the live list rather than a copy, and the loader adds tw entries through it.
     */
    static List getTwEmojis() {
        return twEmojis;
    }

    private static class EmojiEntry {
        String tag;
        String path;

        EmojiEntry(String tag, String path) {
            this.tag = tag;
            this.path = path;
        }
    }

    public static final int getEmojiCount() {
        return allEmojis.size();
    }

    /**
     * Resolves the index against the currently selected list and then looks the tag up in the
     * shared map. An index outside 0 to size-1 returns null.
     */
    public static final Drawable getEmojiDrawable(Context context, int index) {
        String tagPath = null;
        if (index >= 0 && index < allEmojis.size()) {
            tagPath = allEmojis.get(index).tag;
        }
        if (tagPath == null) {
            return null;
        }
        return getDrawableByTag(context, tagPath);
    }

    public static final String getEmojiTag(int index) {
        if (index >= 0 && index < allEmojis.size()) {
            return allEmojis.get(index).tag;
        }
        return null;
    }

    /**
     * Returns null only for an unknown tag. If decoding fails, a BitmapDrawable wrapping a null
     * bitmap is returned instead.
     */
    public static final Drawable getDrawableByTag(Context context, String tag) {
        EmojiEntry entry = emojiByTag.get(tag);
        if (entry == null) {
            return null;
        }
        Bitmap bitmap = bitmapCache.get(entry.path);
        if (bitmap == null) {
            bitmap = loadBitmap(context, entry.path);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static final Pattern getEmojiPattern() {
        return emojiPattern;
    }

    /**
     * Clears and refills allEmojis, so calling it again after the version type changes switches
     * languages. A version type not listed leaves the list empty, and getEmojiCount then returns
     * 0.
     */
    public static void selectListForVersion() {
        allEmojis.clear();
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                allEmojis.addAll(cnEmojis);
                break;
            case 3:
                allEmojis.addAll(twEmojis);
                break;
            case 2:
            case 4:
            case 5:
                allEmojis.addAll(enEmojis);
                break;
        }
    }

    private static final void loadFromAssets(Context context, String file) {
        new EmojiLoader().loadEmojis(context, file);
    }

    /**
     * Only successful decodes are cached. Any exception is printed and yields null, and the stream
     * is closed either way.
     */
    private static Bitmap loadBitmap(Context context, String file) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            Resources res = context.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDensity = SIZE;
            opts.inScreenDensity = res.getDisplayMetrics().densityDpi;
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
            is = context.getAssets().open(file);
            // The Rect only receives the image's padding, which is not used.
            bitmap = BitmapFactory.decodeStream(is, new Rect(), opts);
            if (bitmap != null) {
                bitmapCache.put(file, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private static class EmojiLoader {

        /**
         * Any exception ends parsing, so items read before it stay in the lists and map.
         * selectListForVersion is then skipped, and allEmojis stays empty.
         */
        void loadEmojis(Context context, String file) {
            InputStream is = null;
            try {
                is = context.getAssets().open(file);
                String data = readStream(is);
                // Expects a top-level array of objects with file, cn_tag, tw_tag and en_tag
                // fields.
                JSONArray array = new JSONArray(data);
                for (int i = 0, length = array.length(); i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    String fileName = item.optString("file");
                    String cnTag = item.optString("cn_tag");
                    String twTag = item.optString("tw_tag");
                    String enTag = item.optString("en_tag");
                    EmojiEntry cnEntry = new EmojiEntry(cnTag, "emoji/default/" + fileName);
                    EmojiEntry twEntry = new EmojiEntry(twTag, "emoji/default/" + fileName);
                    EmojiEntry enEntry = new EmojiEntry(enTag, "emoji/default/" + fileName);
                    emojiByTag.put(cnTag, cnEntry);
                    emojiByTag.put(twTag, twEntry);
                    emojiByTag.put(enTag, enEntry);
                    cnEmojis.add(cnEntry);
                    getTwEmojis().add(twEntry);
                    enEmojis.add(enEntry);
                }
                selectListForVersion();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Joins lines with no separator, dropping line breaks, which JSON does not need. On a read
         * error it returns whatever was read so far.
         */
        private static String readStream(InputStream is) {
            BufferedReader br = null;
            StringBuilder builder = new StringBuilder();
            try {
                br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return builder.toString();
        }

    }

    private static Pattern createPattern() {
        return Pattern.compile(patternRegex());
    }

    private static String patternRegex() {
        // Matches a '[' followed by 1 to 12 characters other than '[' and then a ']'. Because the
        // match is greedy and ']' may appear inside, "[ab]cd]" matches whole, while "[[smile]"
        // matches from the second bracket.
        return "\\[[^\\[]{1,12}\\]";
    }

}
