package provider;

import io.reactivex.rxjava3.core.Observable;

/**
 * Supplies a stream of values, made when asked.
 */
public interface StreamProvider<T> {
    Observable<T> stream();
}
