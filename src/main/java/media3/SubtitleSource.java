/*
 * Immutable pair of a subtitle path and a boolean flag; the one-argument constructor sets the flag
 * to false.
 */
package media3;

public class SubtitleSource {
    private final String path;
    private final boolean flag;

    public String getPath() {
        return path;
    }

    public boolean getFlag() {
        return flag;
    }

    public SubtitleSource(String path) {
        this(path, false);
    }

    public SubtitleSource(String path, boolean flag) {
        this.path = path;
        this.flag = flag;
    }
}
