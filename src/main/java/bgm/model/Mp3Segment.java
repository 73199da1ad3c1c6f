/*
 * Pairs a file path given at construction with a total duration that stays 0 until a caller sets
 * it.
 */
package bgm.model;

public class Mp3Segment {

    public String filePath;

    public int totalDuration;

    public Mp3Segment(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "Mp3Segment{" +
                "filePath='" + filePath + '\'' +
                ", totalDuration=" + totalDuration +
                '}';
    }
}
