/*
 * Runs a subclass's onInitialize until one call succeeds, guarding it with double-checked locking
 * on a volatile flag; initialize and ensureInitialized behave the same. Each attempt's duration is
 * logged under the given name when logging is enabled.
 */
package app.cache3;

import android.os.SystemClock;

import app.logging.Logger;

public abstract class ServiceInitializer {
    private final String name;
    private volatile boolean initialized = false;

    public ServiceInitializer(String name) {
        this.name = name;
    }

    private void runOnce() {
        if (initialized) {
            return;
        }
        //解决并发问题
        synchronized (this) {
            if (initialized) {
                return;
            }
            long start = 0;
            boolean isEnabled = Logger.isEnabled();
            if (isEnabled) {
                start = SystemClock.uptimeMillis();
            }
            try {
                onInitialize();
                // Set only after success, so a thrown error is logged and the next call tries
                // again.
                initialized = true;
            } catch (Throwable throwable) {
                Logger.error(throwable);
            }
            if (isEnabled) {
                final long cost = SystemClock.uptimeMillis() - start;
                Logger.debug("%s init cost %s ms", name, cost);
            }
        }
    }

    public void initialize() {
        runOnce();
    }

    public void ensureInitialized() {
        runOnce();
    }

    //子类实现
    protected abstract void onInitialize();
}
