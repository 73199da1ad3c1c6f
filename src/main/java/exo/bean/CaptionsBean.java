package exo.bean;

import java.io.Serializable;

/**
 * One caption line: its words and the start and end of the span they cover.
 */
public class CaptionsBean implements Serializable {
    private long start;
    private long end;
    private String words;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
