/*
 * Extends the view host contract with a no-argument completion callback.
 */
package quavovio;

import app.switchui.ViewHost;

public interface PresenterContract<T> extends ViewHost<T> {

    interface CompletionCallback {

        void onComplete();
    }
}
