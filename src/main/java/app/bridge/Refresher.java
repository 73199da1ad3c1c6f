package app.bridge;

/**
 * Listeners added here receive onRefresh.
 */
public interface Refresher {
    void addListener(RefreshListener listener);
    void refresh();

    interface RefreshListener {
        void onRefresh();
    }
}
