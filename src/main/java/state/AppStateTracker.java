package state;

/**
 * Told when an activity stops and when it is destroyed.
 */
public interface AppStateTracker {
    void onStop();

    void onDestroy();
}
