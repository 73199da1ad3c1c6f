/*
 * Mutable pair of an int index and a Chapter, both public and reassignable.
 */
package app.holder;

import com.melsanor.bean.Chapter;

public class IntChapterHolder {
    public int index;
    public Chapter chapter;

    public IntChapterHolder(int index, Chapter chapter) {
        this.index = index;
        this.chapter = chapter;
    }
}
