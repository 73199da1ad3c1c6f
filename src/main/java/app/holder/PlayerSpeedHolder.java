/*
 * Groups an int position, a long time, a playing flag and a PlayerSpeed in public mutable fields
 * set by the constructor.
 */
package app.holder;

import com.melsanor.bean.normal.PlayerSpeed;

public class PlayerSpeedHolder {
    public int position;
    public long time;
    public boolean playing;
    public PlayerSpeed speed;

    public PlayerSpeedHolder(int position, long time, boolean playing, PlayerSpeed speed) {
        this.position = position;
        this.time = time;
        this.playing = playing;
        this.speed = speed;
    }
}
