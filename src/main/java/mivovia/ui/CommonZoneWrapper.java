/*
 * Base helpers for the zone wrappers. Each one tests a flag on a status object and runs the
 * callback when the flag is set. Some of them clear the flag afterwards, so the same change is not
 * handled twice. A null callback is skipped, but the flag is still cleared.
 */
package mivovia.ui;

import com.melsanor.support.media.UMULog;

import app.callbacks.VoidCallback;

import panel.KeyedStatus;
import panel.StatusItem;

public abstract class CommonZoneWrapper<V, R> {

    /**
     * Clears the updated flag after the callback, so a later call fires only after a new update.
     */
    protected void onReady(StatusItem<?> status, VoidCallback callback) {
        if (status.isUpdated()) {
            if (callback != null) {
                callback.callback();
            }
            status.resetUpdated();
        }
    }

    @Deprecated
    protected void onReadyDeprecated(StatusItem<?> status, VoidCallback callback) {
        if (status.isChanged()) {
            if (callback != null) {
                callback.callback();
            }
            status.resetChanged();
        }
    }

    /**
     * Leaves the changed flag set, so repeated calls keep firing until something else clears it.
     */
    protected void runIfVisible(StatusItem<?> status, VoidCallback callback) {
        if (status.isChanged() && callback != null) {
            callback.callback();
        }
    }

    /**
     * The key stays set while the callback runs, so callbacks can still read changeKey before it
     * is reset.
     */
    protected void handleChangeKey(KeyedStatus<?> status, VoidCallback callback) {
        if (status.isKeyChanged(status.changeKey)) {
            UMULog.d("CommonZoneWrapper", "is Change status." + "mChangeKey: " + status.changeKey);
            if (callback != null) {
                callback.callback();
            }
            status.resetChangeKey();
        }
    }
}
