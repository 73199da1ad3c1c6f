package app.error;

import rw.Consumer2;

/**
 * Consumer that ignores every value, for when a callback is required but nothing should happen.
 */
public class NoOpConsumer<T> implements Consumer2<T> {
    public NoOpConsumer() {
    }

    @Override
    public void accept(T t) throws Exception {
    }
}
