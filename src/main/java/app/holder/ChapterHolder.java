/*
 * Immutable wrapper around a single Chapter reference, stored without checks.
 */
package app.holder;

import com.melsanor.bean.Chapter;

public class ChapterHolder {
    public final Chapter chapter;

    public ChapterHolder(Chapter chapter) {
        this.chapter = chapter;
    }
}
