/*
 * Immutable wrapper for a single LiveLib reference set once at construction.
 */
package app.holder;

import com.melsanor.bean.LiveLib;

public class LiveLibRefHolder {
    public final LiveLib liveLib;

    public LiveLibRefHolder(LiveLib liveLib) {
        this.liveLib = liveLib;
    }
}
