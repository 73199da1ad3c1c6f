/*
 * Consumer that ignores every value, for subscribers needing no handling.
 */
package app.error;

import io.reactivex.rxjava3.functions.Consumer;

public class NoOpConsumer<T> implements Consumer<T> {
    public NoOpConsumer() {
    }

    @Override
    public void accept(T t) throws Exception {
    }
}
