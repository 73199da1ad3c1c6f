/*
 * Holds five int playback settings that loadFromMap fills from a string-keyed map, and toString
 * lists them for logs.
 */
package bgm.model;

import java.util.Map;

public class BgmPlayMode {

    public int fadeIn;

    public int fadeOut;

    public int loop;

    public int fadeInTime;

    public int fadeOutTime;

    /**
     * Returns 0 for a null map, a missing key or any value that is not an Integer; for example,
     * 2.0 stored as a Double reads as 0, not 2.
     */
    private int readInt(final String key, Map<String, Object> map) {
        if (map == null) {
            return 0;
        }
        Object value = map.get(key);
        if (value instanceof Integer) {
            return (int) value;
        }
        return 0;
    }

    /**
     * Every field is overwritten, so any setting missing from the map resets to 0.
     */
    public void loadFromMap(Map<String, Object> map) {
        loop = readInt("loop", map);
        fadeIn = readInt("fadeIn", map);
        fadeOut = readInt("fadeOut", map);
        fadeInTime = readInt("fadeInTime", map);
        fadeOutTime = readInt("fadeOutTime", map);
    }

    @Override
    public String toString() {
        return "BgmPlayMode{" +
                "loop=" + loop +
                ", fadeIn=" + fadeIn +
                ", fadeOut=" + fadeOut +
                ", fadeInTime=" + fadeInTime +
                ", fadeOutTime=" + fadeOutTime +
                '}';
    }
}
