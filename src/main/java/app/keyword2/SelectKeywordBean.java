/*
 * Immutable holder of a keyword mode, a title and content; toString prints all three in quotes so
 * empty and null values stay distinguishable in logs.
 */
package app.keyword2;

public class SelectKeywordBean {

    public final String keywordMode;

    public final String title;

    public final String content;

    public SelectKeywordBean(String keywordMode, String title, String content) {
        this.keywordMode = keywordMode;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "SelectKeywordBean{" +
                "keywordMode='" + keywordMode + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
