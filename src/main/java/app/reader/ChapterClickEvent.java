/*
 * Event object that carries one chapter in a final field.
 */
package app.reader;

import com.melsanor.bean.Chapter;

public class ChapterClickEvent {

    public final Chapter chapter;

    public ChapterClickEvent(Chapter chapter) {
        this.chapter = chapter;
    }
}
