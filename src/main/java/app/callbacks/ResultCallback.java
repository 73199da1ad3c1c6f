/*
 * Pair of no-argument hooks, onSuccess and onFailure, reporting an outcome without data.
 */
package app.callbacks;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
