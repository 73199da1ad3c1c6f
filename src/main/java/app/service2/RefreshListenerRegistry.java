/*
 * Keeps an ordered list of refresh listeners, free of nulls and duplicates, and notifies every one
 * of them on each refresh.
 */
package app.service2;

import androidx.annotation.NonNull;

import app.bridge.Refresher;

import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.List;

public class RefreshListenerRegistry implements Refresher {

    private final List<RefreshListener> listeners = new ArrayList<>();

    /**
     * Copies the list first, so a listener that adds or removes listeners inside onRefresh does
     * not disturb the loop.
     */
    @NonNull
    private RefreshListener[] snapshotListeners() {
        return listeners.toArray(new RefreshListener[listeners.size()]);
    }

    @Override
    public void refresh() {
        UMULog.d("LEE", "doRefresh");
        RefreshListener[] snapshot = snapshotListeners();
        // Walks backwards, so the most recently added listener is notified first.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onRefresh();
        }
    }

    @Override
    public void addListener(RefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeListener(RefreshListener listener) {
        listeners.remove(listener);
    }
}
