/*
 * Result consumer that discards the response body.
 */
package app.push;

import app.error.NoOpConsumer;
import app.network2.ResponseBodyWrapper;

class IgnoreResultConsumer extends NoOpConsumer<ResponseBodyWrapper> {

    @Override
    public void accept(ResponseBodyWrapper x) {
    }

}
