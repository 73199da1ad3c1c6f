/*
 * Enables, disables or resets a controller, and returns its boolean state through a callback.
 */
package app.contract;

import androidx.annotation.NonNull;

import app.callbacks.ValueCallback2;

public interface SessionController {
    void setEnabled(boolean enabled);

    void reset();

    void queryState(@NonNull ValueCallback2<Boolean> callback);
}
