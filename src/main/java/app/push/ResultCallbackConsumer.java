/*
 * Result consumer that runs the base consumer's handling of a response and then an optional
 * completion callback.
 */
package app.push;

import app.error.NoOpConsumer;
import app.network2.ResponseBodyWrapper;
import app.callbacks.VoidCallback;

class ResultCallbackConsumer extends NoOpConsumer<ResponseBodyWrapper> {
    final VoidCallback callback;

    ResultCallbackConsumer(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBodyWrapper x) throws Exception {
        // The base handling runs before the callback, so the callback comes after it.
        super.accept(x);
        if (callback != null) callback.callback();
    }

}
