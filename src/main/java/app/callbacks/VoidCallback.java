/*
 * Callback with a single method, named callback, that takes no argument and returns nothing.
 */
package app.callbacks;

public interface VoidCallback {
    void callback();
}
