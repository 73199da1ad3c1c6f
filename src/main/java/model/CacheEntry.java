package model;

import java.util.List;

/**
 * The parsed lines of one subtitle file, kept per file URL.
 */
public class CacheEntry {
    public final List<SubtitleItem> item;

    public CacheEntry(List<SubtitleItem> item) {
        this.item = item;
    }

    /** A file that parsed to no lines is fetched again rather than reused. */
    public boolean isValid() {
        return item != null && !item.isEmpty();
    }
}
