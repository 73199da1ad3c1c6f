/*
 * Declares a success notification and a failure notification, neither taking arguments.
 */
package app.bridge;

public interface ResultCallback {
    void onSuccess();
    void onFailure();
}
