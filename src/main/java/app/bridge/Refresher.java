package app.bridge;

/**
 * Listeners added here receive onRefresh until they are removed.
 */
public interface Refresher {
    void addListener(RefreshListener listener);
    void removeListener(RefreshListener listener);
    void refresh();

    interface RefreshListener {
        void onRefresh();
    }
}
