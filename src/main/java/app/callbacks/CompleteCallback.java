/*
 * Callback with one no-argument method, onComplete, that carries no result data.
 */
package app.callbacks;

public interface CompleteCallback {
    void onComplete();
}
