/*
 * Callback with one no-argument method, onError, that carries no error details.
 */
package app.callbacks;

public interface ErrorCallback {
    void onError();
}
