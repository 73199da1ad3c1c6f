/*
 * Counts parts as done under the object's lock and runs the action outside it. The action is
 * cleared before it runs, so it runs at most once.
 */
package app.density;

/**
 * Runs onAllDone once, after each of count parts (indexes 0..count-1) has called markDone; at once
 * when count is 0.
 */
public class CompletionCounter {

    private final boolean[] done;
    private int remaining;
    private Runnable onAllDone;

    public CompletionCounter(int count, Runnable onAllDone) {
        this.done = new boolean[count];
        this.remaining = count;
        this.onAllDone = onAllDone;
        if (count == 0) {
            fire();
        }
    }

    public void markDone(int index) {
        synchronized (this) {
            // Out-of-range and repeated indexes are ignored, so remaining drops once per part.
            // With count 3, calling markDone(1) twice leaves remaining at 2.
            if (index < 0 || index >= done.length || done[index]) {
                return;
            }
            done[index] = true;
            remaining--;
            if (remaining > 0) {
                return;
            }
        }
        // Runs outside the lock, so the action can call back into this counter without deadlock.
        fire();
    }

    private void fire() {
        Runnable action;
        synchronized (this) {
            action = onAllDone;
            onAllDone = null;
        }
        if (action != null) {
            action.run();
        }
    }
}
