/*
 * Mutable holder for one Chapter reference, replaceable after construction.
 */
package app.holder;

import com.melsanor.bean.Chapter;

public class ChapterRefHolderAlt {
    public Chapter chapter;

    public ChapterRefHolderAlt(Chapter chapter) {
        this.chapter = chapter;
    }
}
