/*
 * Callback that hands a single true or false result back to its caller.
 */
package app.callbacks;

public interface BooleanCallback {
    void onResult(boolean result);
}
