/*
 * Wraps a Chapter in a public field that can be reassigned later.
 */
package app.holder;

import com.melsanor.bean.Chapter;

public class ChapterRefHolder {
    public Chapter chapter;

    public ChapterRefHolder(Chapter chapter) {
        this.chapter = chapter;
    }
}
