/*
 * Immutable pair of an int type and a LiveLib reference, fixed at construction.
 */
package app.holder;

import com.melsanor.bean.LiveLib;

public class LiveLibHolder {
    public final int type;
    public final LiveLib liveLib;

    public LiveLibHolder(int type, LiveLib liveLib) {
        this.type = type;
        this.liveLib = liveLib;
    }
}
