/*
 * Single-method callback interface that is handed one boolean value each time it is invoked.
 */
package app.cache;

public interface FlagListener {
    void onFlagChanged(boolean newFlag);
}
