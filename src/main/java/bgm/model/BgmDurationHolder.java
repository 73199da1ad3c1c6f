/*
 * Holds one public int duration, which is 0 until a caller sets it.
 */
package bgm.model;

public class BgmDurationHolder {

    /**
     * 时长
     */
    public int duration;
}
