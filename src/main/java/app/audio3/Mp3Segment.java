package app.audio3;

/**
 * Audio segment; filePath is the base path without extension.
 */
public class Mp3Segment {
    /**
     * Base path with no extension; the mp3 and pcm paths are both built from it by appending a
     * suffix.
     */
    public String filePath;
    public long totalDuration;

    public Mp3Segment(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return path of the mp3 file
     */
    public String getMp3Path() {
        return filePath.concat(".mp3");
    }

    /**
     * @return path of the pcm file
     */
    public String getPcmPath(){
         // Same base as the mp3 file, so the decoded PCM sits beside it.
         return filePath.concat(".pcm");
    }

    @Override
    public String toString() {
        return "Mp3Segment{" +
                "filePath='" + filePath + '\'' +
                ", totalDuration=" + totalDuration +
                '}';
    }
}
